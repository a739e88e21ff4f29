// Stand-in for CraftBukkit's CraftPlayer of the 1.7 (v1_7_R1) server: the stand-in player, with its server-internal handle.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.net.InetSocketAddress;

import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer handle;

    public CraftPlayer(StandInServer server, String name, InetSocketAddress address) {
        super(server, name, address);
        handle = new EntityPlayer(this);
    }

    /** The server-internal entity of this player (always the same one). */
    public EntityPlayer getHandle() {
        handle.ping = getPing();
        return handle;
    }
}
