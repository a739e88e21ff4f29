// Stand-in for the 1.8 (v1_8_R3) server's PacketPlayOutSpawnEntityLiving: shows a mob to a client.
package net.minecraft.server.v1_8_R3;

import net.minecraft.server.standin.NmsPacket;

/** Made empty; the plug-in fills the fields by reflection (see NmsPacket.SpawnLiving). */
public class PacketPlayOutSpawnEntityLiving extends NmsPacket.SpawnLiving implements Packet {
    // id, type, x/y/z (fixed point, 32 per block), yaw/pitch/head (256 per turn), metadata
    private int a;
    private byte b;
    private int c, d, e;
    private byte i, j, k;
    private DataWatcher l;
}
