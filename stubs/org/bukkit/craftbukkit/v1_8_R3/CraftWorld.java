// Stand-in for CraftBukkit's CraftWorld of the 1.8 (v1_8_R3) server: the stand-in world under this version's package name.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.craftbukkit.StandInWorld;

public class CraftWorld extends StandInWorld {
}
