// Stand-in for the 1.8 (v1_8_R3) server's TileEntitySign: a sign block's data, taken from the stand-in world when it was looked up.
package net.minecraft.server.v1_8_R3;

public class TileEntitySign extends TileEntity {
    /** Whether a player may still write the sign's text. */
    public boolean isEditable;

    public TileEntitySign(boolean isEditable) {
        this.isEditable = isEditable;
    }
}
