// Stand-in for ProtocolLib's PacketListener (com.comphenix.protocol.events): something that watches packets of some types.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Set;

import org.bukkit.plugin.Plugin;

public interface PacketListener {
    /** A client packet of one of this listener's types arrived. */
    void onPacketReceiving(PacketEvent event);

    /** A server packet of one of this listener's types is about to go out. */
    void onPacketSending(PacketEvent event);

    /** The packet types this listener was registered for. */
    Set<PacketType> getPacketTypes();

    Plugin getPlugin();
}
