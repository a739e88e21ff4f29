// Stand-in for ProtocolLib's PacketAdapter (com.comphenix.protocol.events): a listener with no-op handlers to override.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
    private final Plugin plugin;
    private final Set<PacketType> types;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.plugin = plugin;
        this.types = Collections.unmodifiableSet(new LinkedHashSet<PacketType>(Arrays.asList(types)));
    }

    /**
     * Does nothing in this stub; ProtocolLib's PacketAdapter throws IllegalStateException unless
     * this handler is overridden.
     */
    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    @Override
    public void onPacketSending(PacketEvent event) {
    }

    @Override
    public Set<PacketType> getPacketTypes() {
        return types;
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }
}
