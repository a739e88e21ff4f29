package npc;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public final class PlayerInteractGuard extends Check {

    /**
     * Constructor with initialization of check.
     */
    public PlayerInteractGuard() {
        super(CheckType.LIQUID_INTERACT);
    }

    /**
     * Fire this method when PlayerInteractEvent is called.
     */
    @Override
    public final void onPlayerInteract(PlayerInteractEvent event) {
        // The enabled flag is re-read on every event, so toggling the setting takes effect without
        // re-registering the check.
        if (!CheckType.LIQUID_INTERACT.isEnabled()) {
            return;
        }

        Player player = event.getPlayer();

        // Players holding the check's permission, and operators, skip everything below, including
        // violation counting.
        if (player.hasPermission(CheckType.LIQUID_INTERACT.permission) || player.isOp()) {
            return;
        }

        // held items exempt from the check, by legacy item id
        Material heldItem = player.getItemInHand().getType();
        // A listed held item returns before the action and block tests, so it never reaches the
        // violation count.
        switch (heldItem.getId()) {
            case 333:
            case 444:
            case 445:
            case 446:
            case 447:
            case 448:
                return;
            default:
                break;
        }

        // Only block clicks are checked; for air clicks getClickedBlock can return null, so this
        // filter must stay above the getType call on the clicked block.
        if (event.getAction() != Action.LEFT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Block block = event.getClickedBlock();
        Material blockType = block.getType();
        // Both the flowing and the stationary form of water and lava count.
        if (blockType == Material.WATER || blockType == Material.STATIONARY_WATER || blockType == Material.LAVA || blockType == Material.STATIONARY_LAVA) {
            CheckResult result = ViolationChecker.check(player, CheckType.LIQUID_INTERACT);
            // The alert is built on every liquid hit and always uses the first configured action;
            // whether it is actually sent depends on shouldAlert.
            Alert alert = new Alert(CheckType.LIQUID_INTERACT, player.getName(), -1, PluginHolder.getConfig().getString(CheckType.LIQUID_INTERACT.paths[0]), 1);
            ActionHandler.handle(alert, result.shouldNotify());
            // Cancelling is separate from alerting, so an alert can be raised without blocking the
            // click.
            if (result.shouldCancel()) {
                event.setCancelled(true);
            }
        }
    }
}
