// Stand-in for the 1.7 (v1_7_R3) server's Item: an item type, looked up by its numeric id.
package net.minecraft.server.v1_7_R3;

import net.minecraft.server.standin.NmsItemStack;

public class Item extends NmsItemStack.Type {

    private Item(int id) {
        super(id);
    }

    /** The item type with this id. */
    public static Item d(int id) {
        // A new Item per call, never null; the server returns the registered item, or null.
        return new Item(id);
    }
}
