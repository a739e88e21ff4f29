// Stand-in shared body of the versioned server BlockPosition (net.minecraft.server.<v>.BlockPosition): a block's x, y, z.
package net.minecraft.server.standin;

public abstract class NmsBlockPosition {
    private final int x, y, z;

    protected NmsBlockPosition(int x, int y, int z) {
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
}
