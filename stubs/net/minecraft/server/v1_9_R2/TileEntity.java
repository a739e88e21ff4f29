// Stand-in for the 1.9 (v1_9_R2) server's TileEntity: the extra data of a block (in the stand-in, only signs have any).
package net.minecraft.server.v1_9_R2;

public abstract class TileEntity {
}
