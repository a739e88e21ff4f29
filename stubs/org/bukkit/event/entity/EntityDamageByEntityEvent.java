// Stand-in for Bukkit's EntityDamageByEntityEvent (org.bukkit.event.entity): damage dealt by another entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

// It shares EntityDamageEvent's handlers, as in Bukkit.
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
