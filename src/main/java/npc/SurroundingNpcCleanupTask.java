/*
 * Run later by the scheduler. It stops early when the player has left or his entry is already
 * gone, so a second run for the same player does nothing.
 */
package npc;

import org.bukkit.entity.Player;

/**
 * Despawns a player's four bots around the target and drops them from the manager's map when run.
 */
final class SurroundingNpcCleanupTask implements Runnable {

    private Player player;
    private HitCompensator manager;

    SurroundingNpcCleanupTask(HitCompensator manager, Player player) {
        this.manager = manager;
        this.player = player;
    }

    @Override
    public final void run() {
        if (!player.isOnline()) {
            return;
        }
        if (!manager.surroundingNpcs.containsKey(player)) {
            return;
        }
        ((ViolationChecker) manager.surroundingNpcs.get(player)).npcA.despawn();
        ((ViolationChecker) manager.surroundingNpcs.get(player)).npcB.despawn();
        ((ViolationChecker) manager.surroundingNpcs.get(player)).npcC.despawn();
        ((ViolationChecker) manager.surroundingNpcs.get(player)).npcD.despawn();
        // Removed only after all four despawns; if one of them throws, the entry stays in the map.
        manager.surroundingNpcs.remove(player);
    }
}
