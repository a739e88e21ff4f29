// Stand-in for Bukkit's ItemStack (org.bukkit.inventory): a type.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }

    @Deprecated
    public int getTypeId() { return type.getId(); }
}
