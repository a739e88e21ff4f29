// Stand-in for CraftBukkit's CraftLivingEntity: a mob or player with a place, health and flags in the stand-in world.
package org.bukkit.craftbukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class StandInEntity implements LivingEntity {
    // Entity flag bits (the metadata byte at index 0): 0 burning, 1 sneaking, 3 sprinting, 5 invisible, 7 gliding.
    public static final int FLAG_BURNING = 0;
    public static final int FLAG_SNEAKING = 1;
    public static final int FLAG_SPRINTING = 3;
    public static final int FLAG_INVISIBLE = 5;
    public static final int FLAG_GLIDING = 7;

    protected final StandInServer server;
    private final int entityId = StandInServer.nextEntityId();
    private final String name;
    private final UUID uniqueId;
    private World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private Vector velocity = new Vector();
    private double health = 20.0;
    private double maxHealth = 20.0;
    private boolean dead;
    private boolean onGround = true;
    private float fallDistance;
    private int fireTicks;
    private Entity vehicle;
    private final boolean[] flags = new boolean[8];

    public StandInEntity(StandInServer server, String name) {
        this(server, name, null);
    }

    // uniqueId null: one made from the entity id
    protected StandInEntity(StandInServer server, String name, UUID uniqueId) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId != null ? uniqueId
                : UUID.nameUUIDFromBytes(("Entity:" + entityId).getBytes(StandardCharsets.UTF_8));
        this.world = server.getWorld();
    }

    @Override
    public int getEntityId() { return entityId; }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    public String getName() { return name; }

    // A new Location each call: changing it does not move the entity.
    @Override
    public Location getLocation() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public World getWorld() { return world; }

    // Puts the entity at the location without any event (the server's own moves use this).
    public void setLocation(Location loc) {
        world = loc.getWorld() != null ? loc.getWorld() : world;
        x = loc.getX();
        y = loc.getY();
        z = loc.getZ();
        yaw = loc.getYaw();
        pitch = loc.getPitch();
    }

    @Override
    public boolean teleport(Location location) {
        setLocation(location);
        return true;
    }

    @Override
    public Vector getVelocity() { return velocity.clone(); }

    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    @Override
    public float getFallDistance() { return fallDistance; }

    @Override
    public void setFallDistance(float distance) { this.fallDistance = distance; }

    @Override
    public boolean isOnGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    @Override
    public boolean isDead() { return dead; }

    @Override
    public int getFireTicks() { return fireTicks; }

    public void setFireTicks(int ticks) { this.fireTicks = ticks; }

    @Override
    public Entity getVehicle() { return vehicle; }

    @Override
    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", got " + health);
        }
        this.health = health;
        if (health == 0 && !dead) {
            die();
        }
    }

    /**
     * Unlike CraftBukkit, no EntityDamageEvent is fired here; health just drops, not below 0.
     */
    public void damage(double amount) {
        setHealth(Math.max(0.0, health - amount));
    }

    // Health reached 0.
    protected void die() {
        dead = true;
        server.log("[server] " + name + " (entity " + entityId + ") died");
    }

    // Back to life with full health (players respawning).
    public void revive() {
        dead = false;
        health = maxHealth;
        fireTicks = 0;
        fallDistance = 0;
    }

    /**
     * Fixed at 1.62 for every entity, unlike Bukkit, where eye height depends on the entity type.
     */
    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    // Entity flag bit (see the FLAG_ constants); burning comes from the fire ticks.
    public boolean getFlag(int flag) {
        if (flag == FLAG_BURNING) {
            return fireTicks > 0;
        }
        return flag > 0 && flag < flags.length && flags[flag];
    }

    public void setFlag(int flag, boolean value) {
        if (flag == FLAG_BURNING) {
            fireTicks = value ? Math.max(fireTicks, 20) : 0;
        } else {
            flags[flag] = value;
        }
    }

    // The flag bits as the metadata byte (index 0).
    public byte getFlagByte() {
        int bits = 0;
        for (int i = 0; i < flags.length; i++) {
            if (getFlag(i)) {
                bits |= 1 << i;
            }
        }
        return (byte) bits;
    }
}
