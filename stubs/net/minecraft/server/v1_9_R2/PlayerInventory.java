// Stand-in for the 1.9 (v1_9_R2) server's PlayerInventory: a player's item slots.
package net.minecraft.server.v1_9_R2;

public class PlayerInventory {
    /** The 36 main slots; slot 0 is the first hotbar slot. Empty slots are null. */
    public ItemStack[] items = new ItemStack[36];
}
