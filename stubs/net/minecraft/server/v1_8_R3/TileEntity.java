// Stand-in for the 1.8 (v1_8_R3) server's TileEntity: the extra data of a block (in the stand-in, only signs have any).
package net.minecraft.server.v1_8_R3;

public abstract class TileEntity {
}
