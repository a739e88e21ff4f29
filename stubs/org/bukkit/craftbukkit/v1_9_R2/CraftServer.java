// Stand-in for CraftBukkit's CraftServer of the 1.9 (v1_9_R2) server: the stand-in server under this version's package name.
package org.bukkit.craftbukkit.v1_9_R2;

import net.minecraft.server.v1_9_R2.MinecraftServer;

import org.bukkit.craftbukkit.StandInServer;

/** Its package name tells the plug-in which server version runs. */
public class CraftServer extends StandInServer {
    private final MinecraftServer console = new MinecraftServer();

    /** The server-internal side of this server. */
    public MinecraftServer getServer() {
        return console;
    }
}
