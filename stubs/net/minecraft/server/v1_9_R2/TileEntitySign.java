// Stand-in for the 1.9 (v1_9_R2) server's TileEntitySign: a sign block's data, taken from the stand-in world when it was looked up.
package net.minecraft.server.v1_9_R2;

public class TileEntitySign extends TileEntity {
    /** Whether a player may still write the sign's text. */
    public boolean isEditable;

    public TileEntitySign(boolean isEditable) {
        this.isEditable = isEditable;
    }
}
