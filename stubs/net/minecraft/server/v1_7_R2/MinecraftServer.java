// Stand-in for the 1.7 (v1_7_R2) server's MinecraftServer: the server-internal side of the stand-in server.
package net.minecraft.server.v1_7_R2;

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
