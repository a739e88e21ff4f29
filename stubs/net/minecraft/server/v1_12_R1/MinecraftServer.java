// Stand-in for the 1.12 (v1_12_R1) server's MinecraftServer: the server-internal side of the stand-in server.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.StandInServer;

public class MinecraftServer {
    private final StandInServer server;

    public MinecraftServer(StandInServer server) {
        this.server = server;
    }

    public StandInServer getStandInServer() {
        return server;
    }
}
