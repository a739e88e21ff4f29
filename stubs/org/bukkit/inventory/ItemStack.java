// Stand-in for Bukkit's ItemStack (org.bukkit.inventory): a type and an amount.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private Material type;
    private int amount;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }

    @Deprecated
    public int getTypeId() { return type.getId(); }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + "}";
    }
}
