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
    private PlayerRecord2 data;
    private EntityPlayer entity;

    @Override
    public final void spawn(final Player viewer, final PlayerRecord2 settings)
    {
        data = settings;
        player = viewer;
        name = settings.player.getName();
        invisible = settings.enabled;
        uniqueId = settings.player.getUniqueId();

        final MinecraftServer mcs = ((CraftServer)Bukkit.getServer()).getServer();
        final WorldServer world = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
        final boolean no = Settings2.b;

        final GameProfile profile = new GameProfile(uniqueId, settings.name);
        final EntityPlayer pl = new EntityPlayer(mcs, world, profile, new PlayerInteractManager(world));
        pl.setLocation(settings.location.getX(),
                       settings.location.getY(),
                       settings.location.getZ(),
                       settings.location.getYaw(),
                       settings.location.getPitch());

        pl.setInvisible(settings.enabled);
        pl.setHealth((float)(((Damageable)settings.player).getHealth()));
        if (!Check.b)
        {
            if (no)
            {
                entity = pl;
                entityId = pl.getId();
                ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(pl));
                return;
            }

            // Only a visible entity shows the item held in hand
            if (!pl.isInvisible())
            {
                pl.inventory.items[0] = new ItemStack(Item.d(settings.player.getItemInHand().getTypeId()));
            }
            entity = pl;
            invisible = settings.enabled;
            entityId = pl.getId();

            final PacketPlayOutNamedEntitySpawn packet = new PacketPlayOutNamedEntitySpawn(pl);
            ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(packet);
        }
    }

    @Override
    public final void respawn(final boolean value, final Player viewer)
    {
        if (!Check.b)
        {
            // Nothing to do when the visibility state does not change
            if (!Settings2.b && invisible == value) return;
            despawn();
        }

        PlayerRecord2 settings;
        if (viewer != null) settings = new PlayerRecord2(viewer, data.name, data.location, value);
        else settings = new PlayerRecord2(data.player, data.name, data.location, value);

        spawn(player, settings);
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
        final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(entity);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void despawn()
    {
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
