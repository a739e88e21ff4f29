/*
 * Keeps per-player state for movement and packet-rate checks in maps keyed by Player: teleport
 * targets and cooldown ends, a join grace end, and counters for tab completes, payloads, sneak
 * toggles and move packets. register starts an async task that lowers move-packet counters every
 * tick and adds a PacketFloodListener for payload, flying, position, entity action and tab
 * complete packets, passing this tracker. The static getters return the live maps so code holding
 * a tracker can read and update them.
 */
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
    public HashMap joinGraceEnds = new HashMap();
    HashMap tabCompleteCounts = new HashMap();
    HashMap payloadCounts = new HashMap();
    HashMap sneakToggleCounts = new HashMap();
    HashMap movePacketCounts = new HashMap();
    NpcHandle versionHandle = new PacketHandleFactory().handle;

    public MovementTracker() {
        super(CheckType.moveSettings);
    }

    @Override
    public final void register() {
        // Initial delay and period are both 1 tick, so decayViolations runs once per server tick
        // off the main thread.
        Bukkit.getScheduler().runTaskTimerAsynchronously(PluginHolder.getPlugin(), this::decayViolations, 1L, 1L);

        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new PacketFloodListener(this, PluginHolder.getPlugin(), new PacketType[]{PacketType.Play.Client.CUSTOM_PAYLOAD, PacketType.Play.Client.FLYING, PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK, PacketType.Play.Client.ENTITY_ACTION, PacketType.Play.Client.TAB_COMPLETE}));
        }
        catch (Exception e) {
            // A failed listener registration is printed, while the decay task scheduled just
            // before keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public final void onPlayerJoin(PlayerJoinEvent event) {
        // The grace end is 3000 ms after the join: a join at time t ms stores t + 3000.
        this.joinGraceEnds.put(event.getPlayer(), System.currentTimeMillis() + 3000L);
    }

    @Override
    public final void onPlayerTeleport(PlayerTeleportEvent event) {
        this.teleportTargets.put(event.getPlayer(), event.getTo());
        // The cooldown ends 700 ms after the teleport, and teleportTargets keeps the destination
        // the player was sent to.
        this.teleportCooldowns.put(event.getPlayer(), System.currentTimeMillis() + 700L);
    }

    /**
     * Walks movePacketCounts while other threads may write to the plain HashMap.
     */
    private void decayViolations() {
        Iterator iterator = this.movePacketCounts.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Player player = (Player) entry.getKey();
            PlayerRecord record = (PlayerRecord) entry.getValue();
            // Only counters above 10 are lowered each tick.
            if (record.count > 10) {
                // A counter of 14 falls to 10 over four ticks and then stays there; counters of 10
                // or less are left unchanged.
                record.count = record.count - 1;
            }

            // Putting the same record back under an existing key does not change the HashMap's
            // structure, so the iterator stays usable.
            this.movePacketCounts.put(player, record);
        }
    }

    /**
     * Each getter returns the tracker's own map rather than a copy, so changes made through it are
     * seen by the tracker.
     */
    static HashMap getPayloadCounts(MovementTracker tracker) {
        return tracker.payloadCounts;
    }

    static HashMap getTabCompleteCounts(MovementTracker tracker) {
        return tracker.tabCompleteCounts;
    }

    static HashMap getSneakToggleCounts(MovementTracker tracker) {
        return tracker.sneakToggleCounts;
    }

    static HashMap getTeleportTargets(MovementTracker tracker) {
        return tracker.teleportTargets;
    }

    static HashMap getMovePacketCounts(MovementTracker tracker) {
        return tracker.movePacketCounts;
    }
}
