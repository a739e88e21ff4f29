// Stand-in for the 1.11 (v1_11_R1) server's BlockPosition: a block's x, y, z.
package net.minecraft.server.v1_11_R1;

import net.minecraft.server.standin.NmsBlockPosition;

public class BlockPosition extends NmsBlockPosition {

    public BlockPosition(int x, int y, int z) {
        super(x, y, z);
    }
}
