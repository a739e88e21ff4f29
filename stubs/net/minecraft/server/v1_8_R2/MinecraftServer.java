// Stand-in for the 1.8 (v1_8_R2) server's MinecraftServer: the server-internal side of the stand-in server.
package net.minecraft.server.v1_8_R2;

public class MinecraftServer {
}
