// Stand-in for the 1.10 (v1_10_R1) server's TileEntitySign: a sign block's data, taken from the stand-in world when it was looked up.
package net.minecraft.server.v1_10_R1;

public class TileEntitySign extends TileEntity {
    /** Whether a player may still write the sign's text. */
    public boolean isEditable;

    public TileEntitySign(boolean isEditable) {
        this.isEditable = isEditable;
    }
}
