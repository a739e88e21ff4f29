// Stand-in for Bukkit's Entity interface (org.bukkit.entity).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    Vector getVelocity();

    float getFallDistance();

    void setFallDistance(float distance);

    boolean isOnGround();

    boolean isDead();

    int getFireTicks();

    Entity getVehicle();
}
