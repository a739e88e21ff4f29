/*
 * Watches incoming client packets and runs the hit check when a player attacks their tracked
 * entity twice within one second. Each USE_ENTITY attack is filtered by the check's enabled flag,
 * the player's bypass permission or operator status, and whether the player's surroundingNpcs
 * entry in HitCompensator targets the hit entity. Attacks within a configured grace period after
 * the checker was created are ignored. The first later attack records a time in lastAttackTimes
 * and the next one consumes it, running ViolationChecker.check, maybe setting a cooldown and
 * passing an alert to ActionHandler.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class AttackPacketListener extends PacketAdapter {

    /**
     * Holder of the per-player maps that this listener reads and updates.
     */
    private HitCompensator manager;

    AttackPacketListener(HitCompensator manager, Plugin plugin, PacketType[] whitelist) {
        super(plugin, whitelist);
        this.manager = manager;
    }

    @Override
    public final void onPacketReceiving(PacketEvent e) {
        if (!CheckType.settings.isEnabled()) {
            return;
        }
        if (e.getPacketType() != PacketType.Play.Client.USE_ENTITY) {
            return;
        }
        // Only ATTACK counts; other use actions on the same packet type return early.
        EnumWrappers.EntityUseAction action = e.getPacket().getEntityUseActions().read(0);
        if (!action.equals(EnumWrappers.EntityUseAction.ATTACK)) {
            return;
        }
        Player player = e.getPlayer();

        if (player.hasPermission(CheckType.settings.permission) || player.isOp()) {
            return;
        }
        int entityId = e.getPacket().getIntegers().read(0);

        if (!this.manager.surroundingNpcs.containsKey(player)) {
            return;
        }
        ViolationChecker checker = (ViolationChecker) this.manager.surroundingNpcs.get(player);
        // Only attacks on the entity the player is currently tracked against are counted
        if (checker.target.getEntityId() != entityId) {
            return;
        }
        checker = (ViolationChecker) this.manager.surroundingNpcs.get(player);

        long currentTimeMl = System.currentTimeMillis();
        // paths[0] holds the grace period in milliseconds; with 2000, an attack 1500 ms after
        // creation is ignored and leaves lastAttackTimes untouched.
        if (currentTimeMl - checker.createdAt < PluginHolder.getConfig().getLong(CheckType.settings.paths[0])) {
            return;
        }

        // The first qualifying attack only records its time, so a single hit never triggers the
        // check.
        if (!this.manager.lastAttackTimes.containsKey(player)) {
            this.manager.lastAttackTimes.put(player, System.currentTimeMillis());
            return;
        }
        long lastAttackTime = (Long) this.manager.lastAttackTimes.get(player);
        // Two qualifying attacks within one second trigger the check
        if (currentTimeMl - lastAttackTime < 1000L) {
            CheckResult result = ViolationChecker.check(player, CheckType.settings);
            if (result.shouldCancel()) {
                // The cooldown ends at the current time plus the paths[1] setting in milliseconds.
                this.manager.cooldowns.put(player, currentTimeMl
                        + PluginHolder.getConfig().getLong(CheckType.settings.paths[1]));
            }
            Alert alert = new Alert(CheckType.settings, player.getName(), -1, null, 1);
            ActionHandler.handle(alert, result.shouldNotify());
        }
        // The stored time is cleared after every second attack, fast or not: with hits at 0, 1500
        // and 1800 ms, the second clears the entry, the third stores a new one, and nothing fires.
        this.manager.lastAttackTimes.remove(player);
    }
}
