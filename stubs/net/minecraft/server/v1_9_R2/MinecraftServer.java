// Stand-in for the 1.9 (v1_9_R2) server's MinecraftServer: the server-internal side of the stand-in server.
package net.minecraft.server.v1_9_R2;

public class MinecraftServer {
}
