// Stand-in for Bukkit's LivingEntity (org.bukkit.entity).
package org.bukkit.entity;

public interface LivingEntity extends Damageable {
    double getEyeHeight();
}
