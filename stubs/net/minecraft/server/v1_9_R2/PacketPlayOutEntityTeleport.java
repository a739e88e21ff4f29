// Stand-in for the 1.9 (v1_9_R2) server's PacketPlayOutEntityTeleport: moves an entity on a client.
package net.minecraft.server.v1_9_R2;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutEntityTeleport extends NmsPacket.Teleport implements Packet {
    // id, x/y/z (fixed point, 32 per block), yaw/pitch (256 per turn), on ground; see NmsPacket.Teleport
    private int a, b, c, d;
    private byte e, f;
    private boolean g;

    /** An empty packet; the plug-in fills the fields by reflection. */
    public PacketPlayOutEntityTeleport() {
    }

    /** Moves the entity to where it is now. */
    public PacketPlayOutEntityTeleport(EntityPlayer entity) {
        fillFrom(entity);
    }
}
