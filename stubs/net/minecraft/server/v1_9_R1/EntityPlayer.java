// Stand-in for the 1.9 (v1_9_R1) server's EntityPlayer: a connected player's handle.
package net.minecraft.server.v1_9_R1;

import net.minecraft.server.standin.NmsEntity;

import org.bukkit.craftbukkit.StandInPlayer;

/** The handle of a connected player (made by CraftPlayer; it mirrors that player and sends through its connection). */
public class EntityPlayer extends NmsEntity {
    /** Null for a fake: it has no client. */
    public PlayerConnection playerConnection;
    /** The player's ping in milliseconds, as CraftPlayer.getHandle() last saw it. */
    public int ping;

    /** The handle of a connected player (made by its CraftPlayer). */
    public EntityPlayer(StandInPlayer player) {
        super(player);
        playerConnection = new PlayerConnection(player);
    }
}
