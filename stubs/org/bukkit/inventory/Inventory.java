// Stand-in for Bukkit's Inventory interface (org.bukkit.inventory).
package org.bukkit.inventory;

public interface Inventory {
    ItemStack[] getContents();
}
