// Stand-in for the 1.12 (v1_12_R1) server's MinecraftServer: the server-internal side of the stand-in server.
package net.minecraft.server.v1_12_R1;

public class MinecraftServer {
}
