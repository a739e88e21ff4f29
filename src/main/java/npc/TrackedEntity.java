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
    private Player p;

    private EntityState state;

    private boolean invisible;

    @Override
    public void showTo(final Player p, final EntityState state) {
        this.p = p;
        this.state = state;
        invisible = state.invisible;
       
        PacketPlayOutSpawnEntityLiving q;
        PlayerData.setField(q = new PacketPlayOutSpawnEntityLiving(), "", state.entityId);
        PlayerData.setField(q, "", (byte) state.type);
        PlayerData.setField(q, "", MathHelper.floor(state.location.getX() * 32.0D));
        PlayerData.setField(q, "", MathHelper.floor(state.location.getY() * 32.0D));
        PlayerData.setField(q, "", MathHelper.floor(state.location.getZ() * 32.0D));
        PlayerData.setField(q, "", (byte) ((int) (state.location.getYaw() * 256.0F / 360.0F)));
        PlayerData.setField(q, "", (byte) ((int) (state.location.getPitch() * 256.0F / 360.0F)));
        PlayerData.setField(q, "", (byte) ((int) (state.location.getYaw() * 256.0F / 360.0F)));
        DataWatcher w = new DataWatcher(null);
        // invisible entities get the invisibility flag, visible ones a health value
        if (invisible) {
            w.a(0, Byte.valueOf((byte) 0x20));
        } else {
            w.a(6, 1F);
        }
        PlayerData.setField(q, "", w);
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(q);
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
        showTo(p, new EntityState(state.entityId, state.type, state.location, invisible));
    }

    /**
     * This method teleports the entity to the given location for the
     * player who receives it.
     *
     * @param l the new location of the tracked entity
     */
    @Override
    public void setLocation(final Location l) {
        state = new EntityState(state.entityId, state.type, l, state.invisible);
        PacketPlayOutEntityTeleport p1;
        PlayerData.setField(p1 = new PacketPlayOutEntityTeleport(), "", state.entityId);
        PlayerData.setField(p1, "", MathHelper.floor(l.getX() * 32.0D));
        PlayerData.setField(p1, "", MathHelper.floor(l.getY() * 32.0D));
        PlayerData.setField(p1, "", MathHelper.floor(l.getZ() * 32.0D));
        PlayerData.setField(p1, "", (byte) ((int) (l.getYaw() * 256.0F / 360.0F)));
        PlayerData.setField(p1, "", (byte) ((int) (l.getPitch() * 256.0F / 360.0F)));
        PlayerData.setField(p1, "", true);
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(p1);
    }

    /**
     * This method despawns the tracked entity from the Minecraft client for the
     * player who receives it.
     */
    @Override
    public void despawn() {
        PacketPlayOutEntityDestroy q = new PacketPlayOutEntityDestroy(new int[] {state.entityId});
        PlayerConnection p = ((CraftPlayer) this.p).getHandle().playerConnection;
        p.sendPacket(q);
    }

    /**
     * This method returns the player that receives this tracked entity.
     */
    @Override
    public Player getPlayer() {
        return p;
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
