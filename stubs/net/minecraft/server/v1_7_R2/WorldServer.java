// Stand-in for the 1.7 (v1_7_R2) server's WorldServer: the server-internal view of a stand-in world.
package net.minecraft.server.v1_7_R2;

import net.minecraft.server.standin.NmsWorld;

import org.bukkit.craftbukkit.StandInWorld;

public class WorldServer extends NmsWorld {

    public WorldServer(StandInWorld world) {
        super(world);
    }
}
