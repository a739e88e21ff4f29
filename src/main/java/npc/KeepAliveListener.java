/*
 * For each keep-alive received while the ping check is enabled, from a player without the bypass
 * permission, stores the receive time in the tracker's map and then runs a ReachabilityCheck for
 * him as an async task.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** Notes each keep-alive's time and hands the player to the ping check. */
final class KeepAliveListener extends PacketAdapter {
    private final KeepAliveTracker tracker;

    KeepAliveListener(KeepAliveTracker tracker, Plugin plugin, PacketType[] types) {
        super(plugin, types);
        this.tracker = tracker;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        if (!CheckType.pingCheck.isEnabled()) return;
        Player player = event.getPlayer();
        if (player.hasPermission(CheckType.pingCheck.permission)) return;
        // Written before the task is scheduled, so the async task starts only after this time is
        // in the map.
        KeepAliveTracker.getTimestamps(tracker).put(player, System.currentTimeMillis());
        Bukkit.getScheduler().runTaskAsynchronously(PluginHolder.getPlugin(), new ReachabilityCheck(this, player));
    }
}
