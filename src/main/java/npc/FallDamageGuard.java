/*
 * Flags a player who lands on the ground after a tracked fall of at least 3.0 while FallTracker
 * reports no surface under them. onPlayerMove reads the player's vector from the shared
 * FallTracker.trackedPlayers map, asks ViolationChecker for a result, and on cancel moves the
 * player down through air and sets the combined fall distance. Every flagged landing, cancelled or
 * not, ends in an Alert passed to ActionHandler.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class FallDamageGuard extends Check {
    public FallDamageGuard() {
        super(CheckType.fallSettings);
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent event) {
        if (!CheckType.fallSettings.isEnabled()) {
            return;
        }

        Player player = event.getPlayer();
        if (player.hasPermission(CheckType.fallSettings.permission)) {
            return;
        }
        if (!FallTracker.trackedPlayers.containsKey(player)) {
            return;
        }

        Vector2D fallInfo = (Vector2D) FallTracker.trackedPlayers.get(player);
        // The tracked x is added to the fall distance below, so it stands for fall already
        // counted; under 3.0 the move is not checked.
        if (!(fallInfo.x >= 3.0D)) {
            return;
        }
        if (!player.isOnGround()) {
            return;
        }
        if (FallTracker.isPlayerOnSurface(player)) {
            return;
        }

        CheckResult result = ViolationChecker.check(player, CheckType.fallSettings);
        if (result.shouldCancel()) {
            Location prevLoc = player.getLocation();

            // Lower the target position step by step while the block below is air.
            for (int step = 0; step < 100; ++step) {
                if (prevLoc.getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
                    prevLoc.setY(prevLoc.getY() - 0.05D);
                }
            }

            // The loop always runs 100 times and stops lowering once the block under the new
            // position is not air, so prevLoc ends at most 100 × 0.05 = 5 blocks lower.
            Location currentLoc = player.getLocation();
            // With a tracked 4.0 and prevLoc lowered by 30 steps (1.5 blocks), the fall distance
            // set is 1.5 + 4.0 = 5.5.
            float fallDistance = (float) Math.abs(currentLoc.getY() - prevLoc.getY()) + (float) fallInfo.x;
            player.teleport(prevLoc);
            player.setFallDistance(fallDistance);
        }

        // Reached for every flagged landing; result.shouldNotify() is passed along to decide how
        // ActionHandler treats the alert.
        Alert alert = new Alert(CheckType.fallSettings, player.getName(), -1, null, 1);
        ActionHandler.handle(alert, result.shouldNotify());
    }
}
