/*
 * A check that keeps one VersionHelper counter per online player, created on join and removed on
 * quit. At start-up it hooks a ProtocolLib listener for arm-swing and use-entity packets.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/** Keeps per-player counts of arm swings and of other client packets (attacks). */
public final class CounterRegistry extends Check {
    /**
     * Keyed by the Player object, not by name, in a plain HashMap; a player has an entry only
     * between his join and his quit.
     */
    final HashMap<Player, VersionHelper> counters = new HashMap<Player, VersionHelper>();

    public CounterRegistry() {
        super(CheckType.swingCheck);
    }

    @Override
    public void register() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketReceiveListener(this, PluginHolder.getPlugin(),
                new PacketType[]{PacketType.Play.Client.ARM_ANIMATION, PacketType.Play.Client.USE_ENTITY}));
    }

    @Override
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Players already online when the plug-in was enabled get no entry until they rejoin.
        counters.put(event.getPlayer(), new VersionHelper(PluginHolder.getPlugin(), (byte) 0));
    }

    @Override
    public void onPlayerQuit(PlayerQuitEvent event) {
        counters.remove(event.getPlayer());
    }
}
