// Stand-in shared body of the versioned server packets (net.minecraft.server.<v>.PacketPlayOut*): their content and a readable record of it.
package net.minecraft.server.standin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A packet the server sends to a client. toString is the record the stand-in player keeps, e.g.
 * {@code PacketPlayOutEntityDestroy ids=[12]}; it starts with the versioned class's simple name.
 */
public abstract class NmsPacket {

    /** The packet's name in the record: the versioned class's simple name. */
    protected String name() {
        return getClass().getSimpleName();
    }

    /**
     * Some packets keep their content in private fields named a, b, c... declared by the versioned
     * class itself, because the plug-in fills them by reflection on that class (getDeclaredField).
     * These two helpers read and write such a field the same way.
     */
    protected final void setField(String field, Object value) {
        try {
            Field f = getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(this, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name() + " has no field " + field, e);
        }
    }

    protected final Object getField(String field) {
        try {
            Field f = getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name() + " has no field " + field, e);
        }
    }

    /** Position as sent: fixed point, 32 units per block, floored. */
    protected static int fixedPoint(double blocks) {
        return (int) Math.floor(blocks * 32.0);
    }

    /** Angle as sent: one byte, 256 steps per turn. */
    protected static byte angleByte(float degrees) {
        return (byte) (int) (degrees * 256.0F / 360.0F);
    }

    /** Reads a fixed-point position field back in blocks. */
    protected final double blocks(String field) {
        return ((Number) getField(field)).intValue() / 32.0;
    }

    /** Reads an angle byte field back in degrees. */
    protected final float degrees(String field) {
        return ((Number) getField(field)).byteValue() * 360.0F / 256.0F;
    }

    /** PacketPlayOutNamedEntitySpawn: shows a player entity; a snapshot of the entity when the packet was made. */
    public abstract static class NamedSpawn extends NmsPacket {
        private final int id;
        private final String playerName;
        private final double x, y, z;
        private final boolean invisible;
        private final float health;
        private final NmsItemStack heldItem;

        protected NamedSpawn(NmsEntity entity) {
            id = entity.getId();
            playerName = entity.getProfileName();
            x = entity.getX();
            y = entity.getY();
            z = entity.getZ();
            invisible = entity.isInvisible();
            health = entity.getHealth();
            heldItem = entity.getHeldItem();
        }

        @Override
        public String toString() {
            return name() + " id=" + id + " name=" + playerName + " x=" + x + " y=" + y + " z=" + z
                    + " invisible=" + invisible + " health=" + health
                    + (heldItem == null ? "" : " item=" + heldItem.getItemId());
        }
    }

    /**
     * PacketPlayOutEntityTeleport: moves an entity. Its content is in the versioned class's fields
     * a (int id), b/c/d (int x/y/z, fixed point), e/f (byte yaw/pitch), g (boolean on ground),
     * filled either from an entity or by the plug-in through reflection.
     */
    public abstract static class Teleport extends NmsPacket {

        protected final void fillFrom(NmsEntity entity) {
            setField("a", entity.getId());
            setField("b", fixedPoint(entity.getX()));
            setField("c", fixedPoint(entity.getY()));
            setField("d", fixedPoint(entity.getZ()));
            setField("e", angleByte(entity.getYaw()));
            setField("f", angleByte(entity.getPitch()));
        }

        @Override
        public String toString() {
            return name() + " id=" + getField("a") + " x=" + blocks("b") + " y=" + blocks("c") + " z=" + blocks("d")
                    + " yaw=" + degrees("e") + " pitch=" + degrees("f") + " onGround=" + getField("g");
        }
    }

    /** PacketPlayOutEntityDestroy: removes entities by id. */
    public abstract static class Destroy extends NmsPacket {
        private final int[] ids;

        protected Destroy(int[] ids) {
            // Copied, so later changes to the caller's array do not show here; the server's packet
            // keeps the array it was given.
            this.ids = ids.clone();
        }

        @Override
        public String toString() {
            return name() + " ids=" + Arrays.toString(ids);
        }
    }

    /**
     * PacketPlayOutSpawnEntityLiving: shows a mob. The plug-in fills the versioned class's fields by
     * reflection: a (int id), b (byte type), c/d/e (int x/y/z, fixed point), i/j/k (byte yaw, pitch,
     * head angle), l (the DataWatcher with the metadata).
     */
    public abstract static class SpawnLiving extends NmsPacket {

        @Override
        public String toString() {
            return name() + " id=" + getField("a") + " type=" + getField("b")
                    + " x=" + blocks("c") + " y=" + blocks("d") + " z=" + blocks("e")
                    + " yaw=" + degrees("i") + " pitch=" + degrees("j") + " head=" + degrees("k")
                    + " metadata=" + getField("l");
        }
    }

    /** PacketPlayOutPlayerInfo: a change to the client's player list (the tab list), e.g. ADD_PLAYER. */
    public abstract static class PlayerInfo extends NmsPacket {
        private final String action;
        private final List<String> names = new ArrayList<String>();

        protected PlayerInfo(String action, NmsEntity[] players) {
            this.action = action;
            for (NmsEntity player : players) {
                names.add(player.getProfileName());
            }
        }

        @Override
        public String toString() {
            return name() + " " + action + " " + names;
        }
    }
}
