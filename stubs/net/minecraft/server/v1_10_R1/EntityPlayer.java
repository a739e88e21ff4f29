// Stand-in for the 1.10 (v1_10_R1) server's EntityPlayer: a connected player's handle.
package net.minecraft.server.v1_10_R1;

import net.minecraft.server.standin.NmsEntity;

import org.bukkit.craftbukkit.StandInPlayer;

/** The handle of a connected player (made by CraftPlayer; it mirrors that player). */
public class EntityPlayer extends NmsEntity {
    /** The player's ping in milliseconds, as CraftPlayer.getHandle() last saw it. */
    public int ping;
    private World world;

    /** The handle of a connected player (made by its CraftPlayer). */
    public EntityPlayer(StandInPlayer player) {
        super(player);
    }

    /** The world the entity is in. */
    public World getWorld() {
        if (world == null) {
            // Each handle builds its own World; on the server, players in one world share it.
            world = new World(getStandInWorld());
        }
        return world;
    }
}
