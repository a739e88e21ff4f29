// Stand-in for the 1.12 (v1_12_R1) server's PacketPlayOutEntityDestroy: removes entities from a client.
package net.minecraft.server.v1_12_R1;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutEntityDestroy extends NmsPacket.Destroy implements Packet {

    public PacketPlayOutEntityDestroy(int... ids) {
        super(ids);
    }
}
