// Stand-in for the 1.11 (v1_11_R1) server's TileEntity: the extra data of a block (in the stand-in, only signs have any).
package net.minecraft.server.v1_11_R1;

public abstract class TileEntity {
}
