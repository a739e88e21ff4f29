package npc;

import org.bukkit.entity.Player;

/**
 * Drops a player's pending state from the manager's map when run.
 */
final class PlayerCleanupTask implements Runnable {

    private Player player;
    private HitCompensator manager;

    PlayerCleanupTask(HitCompensator manager, Player player) {
        this.manager = manager;
        this.player = player;
    }

    @Override
    public final void run() {
        // An online check means only players still connected are cleared here.
        if (!player.isOnline()) {
            return;
        }
        // The map is raw and keyed by Player, so each value is cast before use.
        if (!manager.pendingHits.containsKey(player)) {
            return;
        }
        ((ViolationChecker) manager.pendingHits.get(player)).npcA.despawn();
        ((ViolationChecker) manager.pendingHits.get(player)).npcB.despawn();
        ((ViolationChecker) manager.pendingHits.get(player)).npcC.despawn();
        ((ViolationChecker) manager.pendingHits.get(player)).npcD.despawn();
        // Removal comes after the clears because get returns null once the entry is gone.
        manager.pendingHits.remove(player);
    }
}
