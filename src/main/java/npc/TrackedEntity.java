package npc;

import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.MathHelper;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * This class represents an entity that is spawned, moved and removed
 * for a single player through packets.
 */
public final class TrackedEntity implements NpcHandle {

    /**
     * The player that receives this entity.
     */
    private Player viewer;

    private EntityState state;

    private boolean invisible;

    @Override
    public void showTo(final Player viewer, final EntityState state) {
        this.viewer = viewer;
        this.state = state;
        invisible = state.invisible;
       
        PacketPlayOutSpawnEntityLiving spawn = new PacketPlayOutSpawnEntityLiving();
        PlayerData.setField(spawn, "", state.entityId);
        PlayerData.setField(spawn, "", (byte) state.type);
        PlayerData.setField(spawn, "", MathHelper.floor(state.location.getX() * 32.0D));
        PlayerData.setField(spawn, "", MathHelper.floor(state.location.getY() * 32.0D));
        PlayerData.setField(spawn, "", MathHelper.floor(state.location.getZ() * 32.0D));
        PlayerData.setField(spawn, "", (byte) ((int) (state.location.getYaw() * 256.0F / 360.0F)));
        PlayerData.setField(spawn, "", (byte) ((int) (state.location.getPitch() * 256.0F / 360.0F)));
        PlayerData.setField(spawn, "", (byte) ((int) (state.location.getYaw() * 256.0F / 360.0F)));
        DataWatcher watcher = new DataWatcher(null);
        // invisible entities get the invisibility flag, visible ones a health value
        if (invisible) {
            watcher.a(0, Byte.valueOf((byte) 0x20));
        } else {
            watcher.a(6, 1F);
        }
        PlayerData.setField(spawn, "", watcher);
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(spawn);
    }

    /**
     * This method sets whether or not the entity is to be invisible.
     *
     * @param invisible whether the entity will be invisible
     */
    @Override
    public void setInvisible(final boolean invisible) {
        if (this.invisible == invisible) {
            return;
        }
        despawn();
        showTo(viewer, new EntityState(state.entityId, state.type, state.location, invisible));
    }

    /**
     * This method teleports the entity to the given location for the
     * player who receives it.
     *
     * @param location the new location of the tracked entity
     */
    @Override
    public void setLocation(final Location location) {
        state = new EntityState(state.entityId, state.type, location, state.invisible);
        PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport();
        PlayerData.setField(teleport, "", state.entityId);
        PlayerData.setField(teleport, "", MathHelper.floor(location.getX() * 32.0D));
        PlayerData.setField(teleport, "", MathHelper.floor(location.getY() * 32.0D));
        PlayerData.setField(teleport, "", MathHelper.floor(location.getZ() * 32.0D));
        PlayerData.setField(teleport, "", (byte) ((int) (location.getYaw() * 256.0F / 360.0F)));
        PlayerData.setField(teleport, "", (byte) ((int) (location.getPitch() * 256.0F / 360.0F)));
        PlayerData.setField(teleport, "", true);
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(teleport);
    }

    /**
     * This method despawns the tracked entity from the Minecraft client for the
     * player who receives it.
     */
    @Override
    public void despawn() {
        PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(new int[] {state.entityId});
        PlayerConnection connection = ((CraftPlayer) viewer).getHandle().playerConnection;
        connection.sendPacket(destroy);
    }

    /**
     * This method returns the player that receives this tracked entity.
     */
    @Override
    public Player getPlayer() {
        return viewer;
    }

    /**
     * This method returns whether the tracked entity is currently set to be
     * invisible.
     */
    @Override
    public boolean isInvisible() {
        return invisible;
    }

    @Override
    public int getEntityId() {
        return state.entityId;
    }
}
