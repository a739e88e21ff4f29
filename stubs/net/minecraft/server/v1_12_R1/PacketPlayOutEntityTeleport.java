// Stand-in for the 1.12 (v1_12_R1) server's PacketPlayOutEntityTeleport: moves an entity on a client.
package net.minecraft.server.v1_12_R1;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutEntityTeleport extends NmsPacket.Teleport implements Packet {
    // id, x/y/z (fixed point, 32 per block), yaw/pitch (256 per turn), on ground; see NmsPacket.Teleport
    private int a, b, c, d;
    private byte e, f;
    private boolean g;

    /** Moves the entity to where it is now. */
    public PacketPlayOutEntityTeleport(EntityPlayer entity) {
        fillFrom(entity);
    }
}
