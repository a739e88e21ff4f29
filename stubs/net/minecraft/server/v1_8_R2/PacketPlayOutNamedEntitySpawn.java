// Stand-in for the 1.8 (v1_8_R2) server's PacketPlayOutNamedEntitySpawn: shows a player entity to a client.
package net.minecraft.server.v1_8_R2;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutNamedEntitySpawn extends NmsPacket.NamedSpawn implements Packet {

    public PacketPlayOutNamedEntitySpawn(EntityPlayer entity) {
        super(entity);
    }
}
