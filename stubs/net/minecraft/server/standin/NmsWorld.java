// Stand-in shared body of the versioned server world (net.minecraft.server.<v>.World / WorldServer): a view on the StandInWorld.
package net.minecraft.server.standin;

import org.bukkit.craftbukkit.StandInWorld;

/** The server-internal view of a stand-in world; the versioned World turns a sign found here into its TileEntitySign. */
public abstract class NmsWorld {
    private final StandInWorld world;

    protected NmsWorld(StandInWorld world) {
        this.world = world;
    }

    public StandInWorld getStandInWorld() {
        return world;
    }

    /** Whether a sign block stands at the position. */
    protected boolean isSignAt(NmsBlockPosition position) {
        return world.isSign(position.getX(), position.getY(), position.getZ());
    }

    protected boolean isSignEditable(NmsBlockPosition position) {
        return world.isSignEditable(position.getX(), position.getY(), position.getZ());
    }
}
