// Stand-in for ProtocolLib's BlockPosition (com.comphenix.protocol.wrappers): a block's coordinates in a packet.
package com.comphenix.protocol.wrappers;

/**
 * No equals here, unlike ProtocolLib's, so same coordinates compare unequal.
 */
public class BlockPosition {
    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
