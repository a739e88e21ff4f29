// Stand-in for the 1.7 (v1_7_R3) server's PacketPlayOutNamedEntitySpawn: shows a player entity to a client.
package net.minecraft.server.v1_7_R3;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutNamedEntitySpawn extends NmsPacket.NamedSpawn implements Packet {

    public PacketPlayOutNamedEntitySpawn(EntityPlayer entity) {
        super(entity);
    }
}
