// Stand-in for the 1.9 (v1_9_R2) server's BlockPosition: a block's x, y, z.
package net.minecraft.server.v1_9_R2;

import net.minecraft.server.standin.NmsBlockPosition;

public class BlockPosition extends NmsBlockPosition {

    public BlockPosition(int x, int y, int z) {
        super(x, y, z);
    }
}
