// Stand-in shared body of the versioned server Item and ItemStack (net.minecraft.server.<v>): an item type id, and a stack of it.
package net.minecraft.server.standin;

/** A stack of one item type; the item type is only its numeric id here. */
public abstract class NmsItemStack {
    private final Type item;

    protected NmsItemStack(Type item) {
        this.item = item;
    }

    /** The item type id, or -1 when the stack was made without an item. */
    public int getItemId() {
        return item == null ? -1 : item.getItemId();
    }

    /** Shared body of the versioned Item: an item type, known by its id. */
    public abstract static class Type {
        private final int id;

        protected Type(int id) {
            this.id = id;
        }

        public int getItemId() {
            return id;
        }
    }
}
