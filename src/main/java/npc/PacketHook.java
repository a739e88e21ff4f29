/*
 * For each attack packet, it checks that the target id matches the player's own NpcHandle in
 * AimAssist's controller map. It then raises his count in AimAssist's hit map and files one alert
 * carrying that count. The first hit of a run schedules PlayerRemovalTask.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Counts a player's attacks on his own fake player, which only his client sees behind him, and
 * alerts on each; the count is dropped after the configured ticks.
 */
final class PacketHook extends PacketAdapter {
    private final AimAssist aimAssist;

    PacketHook(AimAssist aimAssist, Plugin plugin, PacketType[] types) {
        super(plugin, types);
        this.aimAssist = aimAssist;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        if (!CheckType.statsSlots.isEnabled()) return;
        // Interact and interact-at actions arrive in this same packet type; only ATTACK is
        // counted.
        if (event.getPacket().getEntityUseActions().read(0) != EnumWrappers.EntityUseAction.ATTACK) return;
        Player player = event.getPlayer();
        if (player.hasPermission(CheckType.statsSlots.permission) || player.isOp()) return;
        NpcHandle npc = (NpcHandle) AimAssist.getControllers(aimAssist).get(player);
        if (npc == null || npc.getEntityId() != event.getPacket().getIntegers().read(0)) return;
        HashMap hits = AimAssist.getLastHits(aimAssist);
        // An absent key starts at 1. For example, a stored 2 becomes 3, and the alert's detail
        // reads "3".
        int count = hits.containsKey(player) ? (Integer) hits.get(player) + 1 : 1;
        hits.put(player, count);
        if (count == 1) {
            Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new PlayerRemovalTask(new PluginContext(PluginHolder.plugin), player),
                    PluginHolder.getConfig().getLong(CheckType.statsSlots.paths[0]));
        }
        // Each hit weighs one violation. The result's cancel answer is not used, so the attack
        // packet still goes through.
        CheckResult result = ViolationChecker.check(player, CheckType.statsSlots);
        ActionHandler.handle(new Alert(CheckType.statsSlots, player.getName(), -1, String.valueOf(count), 1), result.shouldNotify());
    }
}
