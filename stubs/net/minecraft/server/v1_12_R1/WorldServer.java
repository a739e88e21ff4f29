// Stand-in for the 1.12 (v1_12_R1) server's WorldServer: the server-internal view of a stand-in world.
package net.minecraft.server.v1_12_R1;

import net.minecraft.server.standin.NmsWorld;

import org.bukkit.craftbukkit.StandInWorld;

public class WorldServer extends NmsWorld {

    public WorldServer(StandInWorld world) {
        super(world);
    }
}
