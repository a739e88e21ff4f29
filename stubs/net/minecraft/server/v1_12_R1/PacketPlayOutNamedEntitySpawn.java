// Stand-in for the 1.12 (v1_12_R1) server's PacketPlayOutNamedEntitySpawn: shows a player entity to a client.
package net.minecraft.server.v1_12_R1;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutNamedEntitySpawn extends NmsPacket.NamedSpawn implements Packet {

    public PacketPlayOutNamedEntitySpawn(EntityPlayer entity) {
        super(entity);
    }
}
