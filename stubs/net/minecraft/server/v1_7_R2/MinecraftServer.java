// Stand-in for the 1.7 (v1_7_R2) server's MinecraftServer: the server-internal side of the stand-in server.
package net.minecraft.server.v1_7_R2;

public class MinecraftServer {
}
