/*
 * Shows a fake player to one viewer by building an EntityPlayer that copies a source player's
 * UUID, health and held item under the profile name from the NpcRecord, then sending its
 * named-entity spawn packet on the viewer's connection. spawn sets the fields that respawn,
 * setLocation, despawn and the getters read, so it must run first. The entity is built in the
 * server's first loaded world, whatever world record.location names. respawn destroys the client's
 * copy and spawns a new one, optionally copying a different source player.
 */
package npc;

import java.util.UUID;

import net.minecraft.server.v1_7_R2.EntityPlayer;
import net.minecraft.server.v1_7_R2.Item;
import net.minecraft.server.v1_7_R2.ItemStack;
import net.minecraft.server.v1_7_R2.MinecraftServer;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R2.PlayerInteractManager;
import net.minecraft.server.v1_7_R2.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R2.CraftServer;
import org.bukkit.craftbukkit.v1_7_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R2.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class NpcPlayerSpawner
implements NpcHandle {
    private int entityId;
    private EntityPlayer entityPlayer;
    private Player player;
    private String name;
    private UUID uniqueId;
    private boolean invisible;
    /**
     * Record from the latest spawn; respawn reuses its name and location.
     */
    private NpcRecord info;

    @Override
    public final void spawn(Player player, NpcRecord record) {
        this.info = record;
        boolean checkFlag = Check.controlFlag;
        this.player = player;
        // getName returns this source player's name, while the spawned profile carries
        // record.name, so the two can differ.
        this.name = record.player.getName();
        this.invisible = record.invisible;
        boolean settingsFlag = CheckType.controlFlag;
        this.uniqueId = record.player.getUniqueId();
        MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
        WorldServer worldServer = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
        GameProfile gameProfile = new GameProfile(this.uniqueId, record.name);
        EntityPlayer entityPlayer = new EntityPlayer(server, worldServer, gameProfile, new PlayerInteractManager(worldServer));
        entityPlayer.setLocation(record.location.getX(), record.location.getY(), record.location.getZ(), record.location.getYaw(), record.location.getPitch());
        entityPlayer.setInvisible(record.invisible);
        entityPlayer.setHealth((float)((Damageable)record.player).getHealth());
        // With Check.controlFlag set, the entity is built but nothing is stored or sent, so
        // entityPlayer and entityId keep their earlier values.
        if (checkFlag) return;
        // The spawn packet is sent through the viewer's connection once the NPC is set up
        EntityPlayer connectionOwner = entityPlayer;
        if (!settingsFlag) {
            // An invisible NPC gets no held item; a visible one copies the type id of the source's
            // item in hand into slot 0.
            if (!entityPlayer.isInvisible()) {
                entityPlayer.inventory.items[0] = new ItemStack(Item.d(record.player.getItemInHand().getTypeId()));
            }
            // Storing the new entity is what lets setLocation and despawn address this copy rather
            // than an earlier one.
            this.entityPlayer = entityPlayer;
            this.invisible = record.invisible;
            this.entityId = entityPlayer.getId();
            connectionOwner = ((CraftPlayer)player).getHandle();
        }
        connectionOwner.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
    }

    @Override
    public final void respawn(boolean invisible, Player source) {
        boolean checkFlag = Check.controlFlag;
        boolean settingsFlag = CheckType.controlFlag;
        if (!checkFlag) {
            // With both flags clear, a call with an unchanged invisible flag does nothing, even
            // when a different source is passed.
            if (!settingsFlag && this.invisible == invisible) {
                return;
            }
            this.despawn();
        }
        NpcRecord record;
        // A non-null source replaces the copied player, so its UUID, health and item appear; name
        // and location stay from the previous record.
        if (source != null) {
            record = new NpcRecord(source, this.info.name, this.info.location, invisible);
        } else {
            record = new NpcRecord(this.info.player, this.info.name, this.info.location, invisible);
        }
        this.spawn(this.player, record);
    }

    @Override
    public final void setLocation(Location location) {
        // The server-side entity is moved first because the teleport packet is built from that
        // entity's position and angles.
        this.entityPlayer.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        PacketPlayOutEntityTeleport packetPlayOutEntityTeleport = new PacketPlayOutEntityTeleport(this.entityPlayer);
        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packetPlayOutEntityTeleport);
    }

    @Override
    public final void despawn() {
        // Uses the stored entity's id; info is kept, so respawn can spawn the NPC again
        // afterwards.
        PacketPlayOutEntityDestroy packetPlayOutEntityDestroy = new PacketPlayOutEntityDestroy(new int[]{this.entityPlayer.getId()});
        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packetPlayOutEntityDestroy);
    }

    @Override
    public final Player getPlayer() {
        return this.player;
    }

    @Override
    public final boolean isInvisible() {
        return this.invisible;
    }

    @Override
    public final int getEntityId() {
        return this.entityId;
    }

    @Override
    public final UUID getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
