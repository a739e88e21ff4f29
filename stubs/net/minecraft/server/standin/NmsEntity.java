// Stand-in shared body of the versioned server entity (net.minecraft.server.<v>.EntityPlayer): id, name, place, flags, health.
package net.minecraft.server.standin;

import org.bukkit.craftbukkit.StandInEntity;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.StandInWorld;

/**
 * An entity as the server internals see it. It is either the handle of a connected stand-in player
 * (then everything is read from that player) or a detached fake built by the plug-in (then it has
 * its own state and a fresh entity id, and nobody sees it until packets about it are sent).
 */
public abstract class NmsEntity {
    private final StandInPlayer player;   // null for a fake
    private final StandInWorld world;     // only for a fake; a handle uses its player's world
    private final int id;
    private final String name;

    private double x, y, z;
    private float yaw, pitch;
    private boolean invisible;
    private float health = 20.0F;

    /** The handle of a connected player. */
    protected NmsEntity(StandInPlayer player) {
        this.player = player;
        this.world = null;
        this.id = player.getEntityId();
        this.name = player.getName();
    }

    /** A detached fake in the given world, with a fresh entity id. */
    protected NmsEntity(NmsWorld world, String name) {
        this.player = null;
        this.world = world.getStandInWorld();
        this.id = StandInServer.nextEntityId();
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setPosition(double x, double y, double z) {
        requireFake("moved");
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setInvisible(boolean invisible) {
        requireFake("made invisible");
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return getFlag(StandInEntity.FLAG_INVISIBLE);
    }

    public void setHealth(float health) {
        requireFake("given health");
        this.health = health;
    }

    public float getHealth() {
        return player != null ? (float) player.getHealth() : health;
    }

    /** Entity flag bit (1 sneaking, 3 sprinting, 5 invisible, 7 gliding); a fake only has the invisible bit. */
    public boolean getFlag(int flag) {
        if (player != null) return player.getFlag(flag);
        return flag == StandInEntity.FLAG_INVISIBLE && invisible;
    }

    // ---- read by the stand-in packets and worlds, not by the plug-in ----

    public String getProfileName() {
        return name;
    }

    public double getX() {
        return player != null ? player.getLocation().getX() : x;
    }

    public double getY() {
        return player != null ? player.getLocation().getY() : y;
    }

    public double getZ() {
        return player != null ? player.getLocation().getZ() : z;
    }

    public float getYaw() {
        return player != null ? player.getLocation().getYaw() : yaw;
    }

    public float getPitch() {
        return player != null ? player.getLocation().getPitch() : pitch;
    }

    public StandInWorld getStandInWorld() {
        return player != null ? (StandInWorld) player.getWorld() : world;
    }

    /** The item in the first inventory slot; versions whose entity has an inventory override this. */
    public NmsItemStack getHeldItem() {
        return null;
    }

    /** A handle mirrors its player; only the plug-in's fakes are changed through these setters. */
    private void requireFake(String what) {
        if (player != null) {
            throw new UnsupportedOperationException("the stand-in handle of " + name + " mirrors the player and is not "
                    + what + " directly; change the player instead");
        }
    }
}
