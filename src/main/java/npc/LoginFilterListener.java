/*
 * Screens incoming login packets through ProtocolLib and rejects connections once too many arrive
 * within a time window. Each packet first drops hosts already on the block list, then updates the
 * counters and per-host counts kept on context.plugin, rolls the counting window and the
 * one-second report, and raises or clears an alert. While alerted, only names already on
 * PluginHolder.plugin.whitelist may join, and hosts whose own count passed the limit are blocked.
 * Outside an alert, new names are added to that list unless learning is switched off.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.plugin.Plugin;

final class LoginFilterListener extends PacketAdapter
{
    private static final String logPrefix = "".intern();
    /**
     * Gives access to the counters, limits and block list that this method both reads and changes.
     */
    private LoginGuard context;
    
    LoginFilterListener(final LoginGuard context, final Plugin plugin, final PacketType[] packetTypes) {
        super(plugin, packetTypes);
        this.context = context;
    }
    
    public final void onPacketReceiving(final PacketEvent event) {
        if (!CheckType.gate.isEnabled()) {
            return;
        }
        final String hostName = event.getPlayer().getAddress().getHostName();
        // Blocked hosts are rejected before any counting, so they never raise the totals that
        // drive the alert.
        if (this.context.plugin.blockedHosts.contains(hostName)) {
            event.setCancelled(true);
            event.getPlayer().kickPlayer("");
            return;
        }
        ++this.context.plugin.windowConnections;
        ++this.context.plugin.secondConnections;
        
        // count connections per host while host tracking is on
        if (this.context.plugin.trackHosts) {
            if (this.context.plugin.hostCounts.containsKey(hostName)) {
                this.context.plugin.hostCounts.put(hostName, this.context.plugin.hostCounts.get(hostName).intValue() + 1);
            }
            else {
                this.context.plugin.hostCounts.put(hostName, 1);
            }
        }
        
        // start a new counting window once the current one has elapsed
        if (this.context.plugin.windowStart + this.context.plugin.resetInterval < System.currentTimeMillis()) {
            this.context.plugin.windowStart = System.currentTimeMillis();
            this.context.plugin.windowConnections = 0;
            this.context.plugin.hostCounts.clear();
        }
        
        // report the connections of the last second while alerted
        if (this.context.plugin.lastReport + 1000L < System.currentTimeMillis()) {
            this.context.plugin.lastReport = System.currentTimeMillis();
            if (this.context.plugin.alerted) {
                ActionHandler.send(this.context.plugin.secondConnections + PluginHolder.getConfig().getString(CheckType.gate.paths[0]));
            }
            this.context.plugin.secondConnections = 0;
        }
        
        // With a limit of 10, the 11th connection in one window raises the alert, and every later
        // one in that window refreshes lastOverLimit.
        if (this.context.plugin.windowConnections > this.context.plugin.limit) {
            this.context.plugin.lastOverLimit = System.currentTimeMillis();
            if (!this.context.plugin.alerted) {
                this.context.plugin.alerted = true;
                ActionHandler.send(PluginHolder.getConfig().getString(CheckType.gate.paths[4]));
            }
            if (this.context.plugin.trackHosts) {
                // block every host that went over the limit
                final Iterator iterator = this.context.plugin.hostCounts.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry)iterator.next();
                    final String host = (String)entry.getKey();
                    final int count = ((Integer)entry.getValue()).intValue();
                    // A host is blocked only when its own count passes the same limit as the whole
                    // window. The contains check sends the message once per host.
                    if (count > this.context.plugin.limit && !this.context.plugin.blockedHosts.contains(host)) {
                        this.context.plugin.blockedHosts.add(host);
                        ActionHandler.send(new StringBuilder(logPrefix).append(host).toString());
                    }
                }
            }
        }
        else if (this.context.plugin.lastOverLimit + 3000L < System.currentTimeMillis()) {
            this.context.plugin.alerted = false;
        }
        
        final WrappedGameProfile profile = event.getPacket().getGameProfiles().read(0);
        final String name = profile.getName();
        
        // while alerted only already known names may join
        if (this.context.plugin.alerted) {
            if (!PluginHolder.plugin.whitelist.contains(name)) {
                event.setCancelled(true);
                event.getPlayer().kickPlayer("");
            }
            // Names are never learned during an alert.
            return;
        }
        if (PluginHolder.plugin.whitelist.contains(name)) {
            return;
        }
        // Names seen while calm are stored, so they can still join during a later alert.
        if (!this.context.plugin.learnNamesOff) {
            PluginHolder.plugin.whitelist.add(name);
        }
    }
}
