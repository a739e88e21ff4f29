// Stand-in for the 1.9 (v1_9_R2) server's WorldServer: the server-internal view of a stand-in world.
package net.minecraft.server.v1_9_R2;

import org.bukkit.craftbukkit.StandInWorld;

public class WorldServer extends World {

    public WorldServer(StandInWorld world) {
        super(world);
    }
}
