// Stand-in for CraftBukkit's CraftWorld of the 1.11 (v1_11_R1) server: the stand-in world under this version's package name.
package org.bukkit.craftbukkit.v1_11_R1;

import org.bukkit.craftbukkit.StandInWorld;

public class CraftWorld extends StandInWorld {
}
