// Stand-in for the 1.10 (v1_10_R1) server's TileEntity: the extra data of a block (in the stand-in, only signs have any).
package net.minecraft.server.v1_10_R1;

public abstract class TileEntity {
}
