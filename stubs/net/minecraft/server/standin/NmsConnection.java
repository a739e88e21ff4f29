// Stand-in shared body of the versioned server connection (net.minecraft.server.<v>.PlayerConnection): hands packets to the stand-in player.
package net.minecraft.server.standin;

import org.bukkit.craftbukkit.StandInPlayer;

/** The server side of one player's connection: every packet sent is recorded on that player. */
public abstract class NmsConnection {
    private final StandInPlayer player;

    protected NmsConnection(StandInPlayer player) {
        this.player = player;
    }

    /** Called by the versioned sendPacket(Packet). */
    protected void deliver(Object packet) {
        player.packetSent(packet);
    }
}
