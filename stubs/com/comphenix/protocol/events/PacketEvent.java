// Stand-in for ProtocolLib's PacketEvent (com.comphenix.protocol.events): one packet on its way, shared by the listeners.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

public class PacketEvent {
    private final Player player;
    private PacketContainer packet;
    private boolean cancelled;

    public PacketEvent(Player player, PacketContainer packet) {
        this.player = player;
        this.packet = packet;
    }

    public Player getPlayer() {
        return player;
    }

    public PacketContainer getPacket() {
        return packet;
    }

    /** Replaces the packet; the later listeners, and the server, get the new one. */
    public void setPacket(PacketContainer packet) {
        if (packet == null) {
            throw new IllegalArgumentException("packet is null");
        }
        if (packet.getType() != this.packet.getType()) {
            throw new IllegalArgumentException("a " + this.packet.getType() + " packet cannot become " + packet.getType());
        }
        this.packet = packet;
    }

    public PacketType getPacketType() {
        return packet.getType();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
