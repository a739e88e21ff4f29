package npc;

import org.bukkit.entity.Player;

/** Drops the target a player last hit, so the aim check can take a fresh one. */
final class RemoveTask implements Runnable {
    private final AimAssist aimAssist;
    private final Player player;

    RemoveTask(AimAssist aimAssist, Player player) {
        this.aimAssist = aimAssist;
        this.player = player;
    }

    @Override
    public void run() {
        // Both maps are cleared so neither keeps a stale target. Removing an absent key does
        // nothing.
        AimAssist.getPlayerTargets(aimAssist).remove(player);
        AimAssist.getLivingTargets(aimAssist).remove(player);
    }
}
