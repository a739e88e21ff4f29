// Stand-in for Bukkit's EntityShootBowEvent (org.bukkit.event.entity): a living entity shooting a bow with a force (0..1).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final float force;
    private boolean cancel;

    /**
     * Bukkit also passes the bow and projectile; this stub has no getBow or getProjectile.
     */
    public EntityShootBowEvent(LivingEntity shooter, float force) {
        super(shooter);
        this.force = force;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }

    public float getForce() { return force; }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
