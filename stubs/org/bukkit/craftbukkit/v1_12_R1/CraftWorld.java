// Stand-in for CraftBukkit's CraftWorld of the 1.12 (v1_12_R1) server: the stand-in world, with its server-internal handle.
package org.bukkit.craftbukkit.v1_12_R1;

import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.craftbukkit.StandInWorld;

public class CraftWorld extends StandInWorld {
    private final WorldServer handle;

    public CraftWorld() {
        handle = new WorldServer(this);
    }

    /** The server-internal view of this world. */
    public WorldServer getHandle() {
        return handle;
    }
}
