// Stand-in for CraftBukkit's CraftServer of the 1.11 (v1_11_R1) server: the stand-in server under this version's package name.
package org.bukkit.craftbukkit.v1_11_R1;

import org.bukkit.craftbukkit.StandInServer;

/** Its package name tells the plug-in which server version runs. */
public class CraftServer extends StandInServer {
}
