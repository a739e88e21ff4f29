// Stand-in for the 1.11 (v1_11_R1) server's TileEntitySign: a sign block's data, taken from the stand-in world when it was looked up.
package net.minecraft.server.v1_11_R1;

public class TileEntitySign extends TileEntity {
    /** Whether a player may still write the sign's text. */
    public boolean isEditable;

    public TileEntitySign(boolean isEditable) {
        this.isEditable = isEditable;
    }
}
