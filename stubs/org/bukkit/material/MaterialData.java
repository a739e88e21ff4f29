// Stand-in for Bukkit's MaterialData (org.bukkit.material): the data class Material.getData() names.
package org.bukkit.material;

public class MaterialData {
}
