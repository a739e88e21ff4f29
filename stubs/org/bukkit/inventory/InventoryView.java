// Stand-in for Bukkit's InventoryView (org.bukkit.inventory): what a player has open; here only its top inventory.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }
}
