// Stand-in for CraftBukkit's CraftInventory: an inventory holding item stacks (null = empty slot).
package org.bukkit.craftbukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
    private final ItemStack[] contents;

    public StandInInventory(ItemStack[] contents) {
        this.contents = contents.clone();
    }

    @Override
    public ItemStack[] getContents() { return contents.clone(); }
}
