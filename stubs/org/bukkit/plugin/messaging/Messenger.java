// Stand-in for Bukkit's Messenger (org.bukkit.plugin.messaging; a class here): plug-in channels and their listeners.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private static final class Incoming {
        final Plugin plugin;
        final String channel;
        final PluginMessageListener listener;

        Incoming(Plugin plugin, String channel, PluginMessageListener listener) {
            this.plugin = plugin;
            this.channel = channel;
            this.listener = listener;
        }
    }

    private final List<Incoming> incoming = new ArrayList<Incoming>();
    private final Set<String> outgoing = new LinkedHashSet<String>();

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incoming.add(new Incoming(plugin, channel, listener));
    }

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(channel);
    }

    public void unregisterIncomingPluginChannel(Plugin plugin) {
        for (int i = incoming.size() - 1; i >= 0; i--) {
            if (incoming.get(i).plugin == plugin) {
                incoming.remove(i);
            }
        }
    }

    public boolean isOutgoingChannelRegistered(String channel) {
        return outgoing.contains(channel);
    }

    // Hands a message a client sent on a channel to the listeners registered for it; returns how many got it.
    public int dispatchIncomingMessage(Player source, String channel, byte[] message) {
        int count = 0;
        for (Incoming in : new ArrayList<Incoming>(incoming)) {
            if (in.channel.equals(channel) && in.plugin.isEnabled()) {
                in.listener.onPluginMessageReceived(channel, source, message);
                count++;
            }
        }
        return count;
    }
}
