// Stand-in for Bukkit's Damageable (org.bukkit.entity): an entity with health.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();
}
