// Stand-in for the 1.8 (v1_8_R2) server's Packet: the type of every packet the server sends to a client.
package net.minecraft.server.v1_8_R2;

/** A packet for a client; the stand-in packets' toString is what the stand-in player records. */
public interface Packet {
}
