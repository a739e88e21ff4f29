// Stand-in for CraftBukkit's CraftInventory: a named inventory holding item stacks (null = empty slot).
package org.bukkit.craftbukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
    private final String name;
    private final ItemStack[] contents;

    public StandInInventory(String name, ItemStack[] contents) {
        this.name = name;
        this.contents = contents.clone();
    }

    @Override
    public String getName() { return name; }

    @Override
    public int getSize() { return contents.length; }

    @Override
    public ItemStack[] getContents() { return contents.clone(); }
}
