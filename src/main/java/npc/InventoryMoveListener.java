/*
 * Cancels a player's horizontal move and closes their open view when its top inventory holds any
 * item. Players are skipped when the check is disabled, when they hold the check's permission, or
 * when their X or Z velocity is nonzero. Vertical-only moves pass.
 */
package npc;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public final class InventoryMoveListener extends Check {
    public InventoryMoveListener() {
        super(CheckType.permissionGate);
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent e) {
        if (!CheckType.permissionGate.isEnabled()) {
            return;
        }

        Player player = e.getPlayer();
        // Holders of the check's permission bypass it entirely.
        if (player.hasPermission(CheckType.permissionGate.permission)) {
            return;
        }

        // Movement caused by velocity (e.g. knockback) is not checked
        if (player.getVelocity().getX() != 0.0) {
            return;
        }
        if (player.getVelocity().getZ() != 0.0) {
            return;
        }

        // Only horizontal movement is checked
        if (e.getTo().getX() == e.getFrom().getX() && e.getTo().getZ() == e.getFrom().getZ()) {
            return;
        }

        InventoryView openInv = player.getOpenInventory();
        // Every non-empty slot repeats the cancel and close, so one non-empty slot is enough to
        // block the move. Null and AIR slots both count as empty.
        for (int i = 0; i < openInv.getTopInventory().getContents().length; i++) {
            ItemStack content = openInv.getTopInventory().getContents()[i];
            if (content != null && content.getType() != Material.AIR) {
                e.setCancelled(true);
                player.closeInventory();
            }
        }
    }
}
