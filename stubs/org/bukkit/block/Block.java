// Stand-in for Bukkit's Block interface (org.bukkit.block): one block position of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    Location getLocation();

    Block getRelative(BlockFace face);
}
