// Stand-in for Bukkit's HumanEntity (org.bukkit.entity): held item and open inventory.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public interface HumanEntity extends LivingEntity, CommandSender {
    ItemStack getItemInHand();

    InventoryView getOpenInventory();

    void closeInventory();
}
