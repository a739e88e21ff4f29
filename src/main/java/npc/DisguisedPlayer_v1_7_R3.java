/*
 * Shows one viewer a fake player entity built from a real player's record, using raw packets for
 * the v1_7_R3 server internals. spawn builds an EntityPlayer with the real player's UUID and the
 * record's name, then places it and copies its health and, when visible, its held item. It stores
 * the entity and its id and sends a named-entity spawn packet to the viewer. setLocation and
 * despawn then send teleport and destroy packets for that stored entity to the same viewer.
 * respawn rebuilds the record and calls spawn again. The static flags `CheckType.enabled` and
 * `Check.active` steer which of these steps run.
 */
package npc;

import java.util.UUID;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.Item;
import net.minecraft.server.v1_7_R3.ItemStack;
import net.minecraft.server.v1_7_R3.MinecraftServer;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R3.PlayerInteractManager;
import net.minecraft.server.v1_7_R3.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class DisguisedPlayer_v1_7_R3 implements NpcHandle
{
	/**
	 * The fake entity from the last spawn that stored one; setLocation and despawn act on it.
	 */
	private EntityPlayer entity;
	/**
	 * The only player who receives this object's packets, and the value getPlayer returns.
	 */
	private Player target;
	private int entityId;
	private UUID uuid;
	private String name;
	/**
	 * respawn compares this against its argument to skip a respawn that would not change
	 * visibility.
	 */
	private boolean invisible;
	/**
	 * Kept so respawn can reuse its name, location and player.
	 */
	private NpcRecord record;
	
	@Override
	public final void spawn(Player viewer, NpcRecord record)
	{
		 boolean settingsFlag = CheckType.enabled;
		 this.record = record;
		 target = viewer;
		 // Taken from the real player, while the fake's profile at construction uses
		 // `record.name`, so getName can differ from the name the viewer sees.
		 this.name = record.player.getName();
		 invisible = record.invisible;
		 boolean checkFlag = Check.active;
		 uuid = record.player.getUniqueId();
		 
		 MinecraftServer minecraftserver = ((CraftServer)Bukkit.getServer()).getServer();
		 // Always builds the entity in the first loaded world, whatever world is in
		 // `record.location`.
		 WorldServer worldserver = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
		 EntityPlayer entityplayer = new EntityPlayer(minecraftserver, worldserver, new GameProfile(uuid, record.name), new PlayerInteractManager(worldserver));	
		 
		 entityplayer.setLocation(record.location.getX(), record.location.getY(), record.location.getZ(), record.location.getYaw(), record.location.getPitch());
		 entityplayer.setInvisible(record.invisible);
		 // The health is read through Damageable as a double and narrowed to float.
		 entityplayer.setHealth((float)((Damageable)record.player).getHealth());
		 
		 // While `Check.active` is set, spawn records the fields above but neither keeps the
		 // entity nor sends a packet.
		 if (!checkFlag)
		 {
		  if (settingsFlag)
		  {
		   // With `CheckType.enabled` on, the fake is sent without a held item.
		   this.entity = entityplayer;
		   entityId = entityplayer.getId();
		   ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityplayer));
		   return;
		  }

		  if (!entityplayer.isInvisible())
		  {
		   // The real player's held item type id goes through `Item.d` into slot 0 of the fake's
		   // inventory.
		   entityplayer.inventory.items[0] = new ItemStack(Item.d(record.player.getItemInHand().getTypeId()));
		  }

		  this.entity = entityplayer;

		  invisible = record.invisible;
		  entityId = entityplayer.getId();

		  ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityplayer));
		 }
	}
	
	@Override
	public final void respawn(boolean invisible, Player source) 
	{
		boolean checkFlag = Check.active;
		boolean settingsFlag = CheckType.enabled;		
		
		if (!checkFlag) 
		{
		 // Example: with the settings flag off and the fake visible, respawn(false, null) returns
		 // at once, while respawn(true, null) destroys the old entity before spawning the new one.
		 if (!settingsFlag && this.invisible == invisible) return;
		 despawn();
		}
		    
		NpcRecord respawned_record;
		
		if (source != null)
		{
		 // `source` only becomes the record's player. The spawn packet still goes to `target`.
		 respawned_record = new NpcRecord(source, record.name, record.location, invisible);
		}
		
		else 
		{
		 if (!settingsFlag)
		 {
		  respawned_record = new NpcRecord(record.player, record.name, record.location, invisible);
		 }
		 
		 else
		 {			  
		  respawned_record = new NpcRecord(record.player, record.name, record.location, invisible); 
		 }
		}
		
		// The spawn packet always goes to the existing viewer, which spawn re-stores as `target`.
		spawn(target, respawned_record);
	}
	
	@Override
	public final void setLocation(Location loc) 
	{
		// The server-side entity is moved first, so the teleport packet carries the new position.
		entity.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		PacketPlayOutEntityTeleport pack = new PacketPlayOutEntityTeleport(entity);
		((CraftPlayer)target).getHandle().playerConnection.sendPacket(pack);
	}
	
	@Override
	public final void despawn()
	{
		// The id is read from the stored entity, not from the cached `entityId`.
		PacketPlayOutEntityDestroy pack = new PacketPlayOutEntityDestroy(new int[] {this.entity.getId()});
		((CraftPlayer)target).getHandle().playerConnection.sendPacket(pack);
	}
	
	@Override
	public final Player getPlayer() 
	{
		return target;
	}

	@Override
	public final boolean isInvisible() 
	{
		return invisible;
	}

	@Override
	public final int getEntityId() 
	{
		// Cached at spawn, and unchanged by a spawn that ran while `Check.active` was set.
		return entityId;
	}
	
	@Override
	public final UUID getUniqueId() 
	{
		return uuid;
	}
	
	@Override
	public final String getName() 
	{
		return name;
	}
}
