// Stand-in for CraftBukkit's CraftWorld of the 1.10 (v1_10_R1) server: the stand-in world under this version's package name.
package org.bukkit.craftbukkit.v1_10_R1;

import org.bukkit.craftbukkit.StandInWorld;

public class CraftWorld extends StandInWorld {
}
