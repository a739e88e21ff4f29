/*
 * Shows one viewer a fake player entity copied from a real player. spawn builds a server-side
 * EntityPlayer from a NpcRecord and sends its spawn packet only to the viewer's connection.
 * setLocation and despawn then send teleport and destroy packets for that same entity. respawn
 * destroys the entity and rebuilds it from the stored record with new visibility. The entity field
 * is only filled by spawn, so setLocation and despawn need an earlier spawn that stored it.
 */
package npc;

import java.util.UUID;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.Item;
import net.minecraft.server.v1_7_R1.ItemStack;
import net.minecraft.server.v1_7_R1.MinecraftServer;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R1.PlayerInteractManager;
import net.minecraft.server.v1_7_R1.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class DisguisedPlayer implements NpcHandle
{
    private boolean invisible;
    private Player player;
    private UUID uniqueId;
    private String name;
    private int entityId;
    /**
     * Last record passed to spawn; respawn reuses its name and location, and its player when no
     * source is given.
     */
    private NpcRecord data;
    /**
     * Set by spawn only when Check.b is false, and must be set before setLocation or despawn read
     * it.
     */
    private EntityPlayer entity;

    @Override
    public final void spawn(final Player viewer, final NpcRecord record)
    {
        data = record;
        player = viewer;
        name = record.player.getName();
        invisible = record.invisible;
        uniqueId = record.player.getUniqueId();

        // The entity lives in the server's first loaded world, whatever world record.location
        // names; only coordinates and angles are copied from the location.
        final MinecraftServer mcs = ((CraftServer)Bukkit.getServer()).getServer();
        final WorldServer world = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
        final boolean settingsFlag = CheckType.b;

        // Pairs the source player's UUID with record.name, so the displayed name can differ from
        // the source player's own name, which the name field keeps.
        final GameProfile profile = new GameProfile(uniqueId, record.name);
        final EntityPlayer npc = new EntityPlayer(mcs, world, profile, new PlayerInteractManager(world));
        npc.setLocation(record.location.getX(),
                        record.location.getY(),
                        record.location.getZ(),
                        record.location.getYaw(),
                        record.location.getPitch());

        npc.setInvisible(record.invisible);
        // Health is copied from the source player once, at spawn time.
        npc.setHealth((float)(((Damageable)record.player).getHealth()));
        // When Check.b is true the fields above are still updated, but no entity is kept and
        // nothing is sent.
        if (!Check.b)
        {
            // With CheckType.b set, the entity is sent without copying the held item.
            if (settingsFlag)
            {
                entity = npc;
                entityId = npc.getId();
                ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
                return;
            }

            // Only a visible entity shows the item held in hand
            if (!npc.isInvisible())
            {
                // Only the type id of the held item is carried over into slot 0.
                npc.inventory.items[0] = new ItemStack(Item.d(record.player.getItemInHand().getTypeId()));
            }
            entity = npc;
            invisible = record.invisible;
            entityId = npc.getId();

            final PacketPlayOutNamedEntitySpawn packet = new PacketPlayOutNamedEntitySpawn(npc);
            ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(packet);
        }
    }

    @Override
    public final void respawn(final boolean invisible, final Player source)
    {
        if (!Check.b)
        {
            // Nothing to do when the visibility state does not change
            if (!CheckType.b && this.invisible == invisible) return;
            // Destroys the old entity on the viewer's client; the following spawn builds a new
            // EntityPlayer with its own id. Example: respawn(true, null) while visible destroys it
            // and spawns an invisible one with no held item.
            despawn();
        }

        NpcRecord record;
        // A non-null source replaces the player whose health and held item are copied; name and
        // location come from the previous record.
        if (source != null) record = new NpcRecord(source, data.name, data.location, invisible);
        else record = new NpcRecord(data.player, data.name, data.location, invisible);

        // Spawns for the stored viewer, not for source.
        spawn(player, record);
    }

    @Override
    public final void setLocation(final Location location)
    {
        final double yaw = location.getYaw();
        final double pitch = location.getPitch();
        final double x = location.getX();
        final double y = location.getY();
        final double z = location.getZ();

        entity.setLocation(x, y, z, (float)yaw, (float)pitch);
        // The teleport packet reads the position just set on entity, so it must be built after
        // setLocation.
        final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(entity);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void despawn()
    {
        // Only the viewer's client drops the entity; the field and entityId keep their values.
        final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(entity.getId());
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final Player getPlayer()
    {
        return player;
    }

    @Override
    public final boolean isInvisible()
    {
        // Reflects the last spawn call, even when Check.b kept the entity from being sent.
        return invisible;
    }

    @Override
    public final int getEntityId()
    {
        return entityId;
    }

    @Override
    public final UUID getUniqueId()
    {
        return uniqueId;
    }

    @Override
    public final String getName()
    {
        return name;
    }
}
