// Stand-in for the 1.7 (v1_7_R1) server's Packet: the type of every packet the server sends to a client.
package net.minecraft.server.v1_7_R1;

/** A packet for a client; the stand-in packets' toString is what the stand-in player records. */
public interface Packet {
}
