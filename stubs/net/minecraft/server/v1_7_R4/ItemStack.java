// Stand-in for the 1.7 (v1_7_R4) server's ItemStack: a stack of one item type.
package net.minecraft.server.v1_7_R4;

import net.minecraft.server.standin.NmsItemStack;

public class ItemStack extends NmsItemStack {

    public ItemStack(Item item) {
        super(item);
    }
}
