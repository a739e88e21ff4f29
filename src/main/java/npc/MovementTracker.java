package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public final class MovementTracker extends Check {
    private HashMap teleportCooldowns = new HashMap();
    HashMap teleportTargets = new HashMap();
    public HashMap joinTimes = new HashMap();
    HashMap flyCounts = new HashMap();
    HashMap moveRecords = new HashMap();
    HashMap hitRecords = new HashMap();
    HashMap violationCounters = new HashMap();
    NpcHandle config = new CheckFactory().handle;

    public MovementTracker() {
        super(Settings2.moveSettings);
    }

    @Override
    public final void register() {
        // Decay runs off the main thread every tick, starting after a delay of one tick.
        Bukkit.getScheduler().runTaskTimerAsynchronously(PluginHolder.getPlugin(), this::decayViolations, 1L, 1L);

        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new PacketFloodListener(this, PluginHolder.getPlugin(), new PacketType[]{PacketType.Play.Client.CUSTOM_PAYLOAD, PacketType.Play.Client.FLYING, PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK, PacketType.Play.Client.ENTITY_ACTION, PacketType.Play.Client.TAB_COMPLETE}));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPlayerJoin(PlayerJoinEvent event) {
        // Stores a deadline 3000 ms after joining, not the join time itself.
        this.joinTimes.put(event.getPlayer(), System.currentTimeMillis() + 3000L);
    }

    @Override
    public final void onPlayerTeleport(PlayerTeleportEvent event) {
        this.teleportTargets.put(event.getPlayer(), event.getTo());
        // Stores a deadline 700 ms after each teleport.
        this.teleportCooldowns.put(event.getPlayer(), System.currentTimeMillis() + 700L);
    }

    /**
     * Walks violationCounters while other threads may write to the plain HashMap.
     */
    private void decayViolations() {
        Iterator iterator = this.violationCounters.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Player player = (Player) entry.getKey();
            PlayerRecord record = (PlayerRecord) entry.getValue();
            // Only counters above 10 are lowered each tick.
            if (record.count > 10) {
                record.count = record.count - 1;
            }

            // Re-putting an existing key only replaces the value, so this does not disturb the
            // running iterator.
            this.violationCounters.put(player, record);
        }
    }

    /**
     * Static accessors hand out the live maps, so callers change shared state directly.
     */
    static HashMap getMoveRecords(MovementTracker tracker) {
        return tracker.moveRecords;
    }

    static HashMap getFlyCounts(MovementTracker tracker) {
        return tracker.flyCounts;
    }

    static HashMap getHitRecords(MovementTracker tracker) {
        return tracker.hitRecords;
    }

    static HashMap getTeleportTargets(MovementTracker tracker) {
        return tracker.teleportTargets;
    }

    static HashMap getViolationCounters(MovementTracker tracker) {
        return tracker.violationCounters;
    }
}
