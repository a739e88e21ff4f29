package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.Item;
import net.minecraft.server.v1_9_R2.ItemStack;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PlayerInteractManager;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class GhostPlayer implements NpcHandle {

	@Override
	public final void spawn(Player player, NpcRecord record) {
		this.settings = record;
		this.player = player;
		this.name = record.player.getName();
		this.invisible = record.invisible;
		this.uuid = record.player.getUniqueId();
		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
		EntityPlayer entityplayer = new EntityPlayer(
				server,
				world,
				new GameProfile(uuid, record.name),
				new PlayerInteractManager(world));
		entityplayer.setLocation(record.location.getX(), record.location.getY(), record.location.getZ(), record.location.getYaw(), record.location.getPitch());
		entityplayer.setInvisible(record.invisible);
		entityplayer.setHealth((float) ((Damageable) record.player).getHealth());
		if (Check.enabled) return;
		if (CheckType.enabled) {
			entity = entityplayer;
			this.entityId = entityplayer.getId();
			((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityplayer));
			return;
		}
		if (!entityplayer.isInvisible()) entityplayer.inventory.items[0] = new ItemStack(Item.getById(record.player.getItemInHand().getTypeId()));
		entity = entityplayer;
		this.invisible = record.invisible;
		this.entityId = entityplayer.getId();
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{entityplayer}));
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityplayer));
	}

	@Override
	public final void respawn(boolean invisible, Player displayPlayer) {
		if (!Check.enabled) {
			if (!CheckType.enabled) {
				if (!invisible) if (!this.invisible) return;
				if (invisible) if (this.invisible) return;
			}
			despawn();
		}
		NpcRecord newRecord;
		if (displayPlayer != null) newRecord = new NpcRecord(displayPlayer, this.settings.name, this.settings.location, invisible);
		else newRecord = new NpcRecord(this.settings.player, this.settings.name, this.settings.location, invisible);
		this.spawn(player, newRecord);
	}

	@Override
	public final void setLocation(Location location) {
		entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(entity));
	}

	@Override
	public final int getEntityId() {
		return entityId;
	}

	@Override
	public final Player getPlayer() {
		return player;
	}

	@Override
	public final boolean isInvisible() {
		return invisible;
	}

	@Override
	public final UUID getUniqueId() {
		return uuid;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void despawn() {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{entity.getId()}));
	}

	private EntityPlayer entity;
	private Player player;
	private int entityId;
	private UUID uuid;
	private String name;
	private boolean invisible;
	private NpcRecord settings;

}
