// Stand-in for ProtocolLib's ProtocolManager (com.comphenix.protocol): keeps packet listeners and hands packets to them.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class ProtocolManager {
    private final List<PacketListener> listeners = new CopyOnWriteArrayList<PacketListener>();

    public void addPacketListener(PacketListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        listeners.add(listener);
    }

    /** Host entry point: a client sent this packet to the server. The server drops it if the event is cancelled. */
    public PacketEvent receive(Player player, PacketContainer packet) {
        return deliver(player, packet, true);
    }

    /** Host entry point: the server is about to send this packet to the player; it sends event.getPacket() unless cancelled. */
    public PacketEvent send(Player player, PacketContainer packet) {
        return deliver(player, packet, false);
    }

    private PacketEvent deliver(Player player, PacketContainer packet, boolean fromClient) {
        PacketType type = packet.getType();
        if (type.isClient() != fromClient) {
            throw new IllegalArgumentException(type + " is not a " + (fromClient ? "client" : "server") + " packet");
        }
        PacketEvent event = new PacketEvent(player, packet);
        // Listeners run in the order they were added. ProtocolLib instead orders them by each
        // listener's priority.
        for (PacketListener listener : listeners) {
            if (!listener.getPacketTypes().contains(type)) {
                continue;
            }
            try {
                if (fromClient) {
                    listener.onPacketReceiving(event);
                } else {
                    listener.onPacketSending(event);
                }
            } catch (Throwable e) {
                // reported through the listener's plug-in, as ProtocolLib does
                listener.getPlugin().getLogger().severe(listener.getClass().getSimpleName() + " failed on " + type
                        + (fromClient ? " (receiving): " : " (sending): ") + e);
            }
        }
        return event;
    }
}
