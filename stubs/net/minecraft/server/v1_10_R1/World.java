// Stand-in for the 1.10 (v1_10_R1) server's World: the server-internal view of a stand-in world, where signs are found as TileEntitySign.
package net.minecraft.server.v1_10_R1;

import net.minecraft.server.standin.NmsWorld;

import org.bukkit.craftbukkit.StandInWorld;

public class World extends NmsWorld {

    public World(StandInWorld world) {
        super(world);
    }

    /** The sign at the position, or null where no sign stands (the stand-in world has no other tile entities). */
    public TileEntity getTileEntity(BlockPosition position) {
        // A fresh sign on each call, unlike the server, which gives its stored one.
        return isSignAt(position) ? new TileEntitySign(isSignEditable(position)) : null;
    }
}
