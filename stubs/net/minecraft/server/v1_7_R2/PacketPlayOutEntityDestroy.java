// Stand-in for the 1.7 (v1_7_R2) server's PacketPlayOutEntityDestroy: removes entities from a client.
package net.minecraft.server.v1_7_R2;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutEntityDestroy extends NmsPacket.Destroy implements Packet {

    public PacketPlayOutEntityDestroy(int... ids) {
        super(ids);
    }
}
