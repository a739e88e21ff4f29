/*
 * Shows one client-side mob to a single player by sending spawn, teleport and destroy packets
 * directly to that player's connection, without creating a server entity. showTo must run first,
 * since it stores the player and the EntityState that every other method reads. setLocation and
 * setInvisible replace the stored state, so a later respawn reuses the latest id, type, location
 * and flag.
 */
package npc;

import net.minecraft.server.v1_7_R3.DataWatcher;
import net.minecraft.server.v1_7_R3.MathHelper;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Class that represents a fake entity
 */
public final class FakeEntity implements NpcHandle
{
	/**
	 * Null until showTo runs.
	 */
	private Player player;
	/**
	 * Last state sent; setLocation and setInvisible replace it and showTo reads it.
	 */
	private EntityState state;
	private boolean invisible;
	
	@Override
	public final void showTo(Player player, EntityState initialState)
	{
		this.player = player;
		this.state = initialState;
		this.invisible = initialState.invisible;
		
		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
		PlayerData.setField(packet, "a", initialState.entityId);
		PlayerData.setField(packet, "b",(byte)initialState.type);
		// Positions are sent as fixed-point values, floor(coordinate × 32); for example x = 10.5
		// becomes 336.
		PlayerData.setField(packet, "c",MathHelper.floor(initialState.location.getX() * 32.0));
		PlayerData.setField(packet, "d",MathHelper.floor(initialState.location.getY() * 32.0));
		PlayerData.setField(packet, "e",MathHelper.floor(initialState.location.getZ() * 32.0));
		// Angles are scaled to 256 steps per full turn and cast to a byte, so a yaw of 90 becomes
		// 64. Yaw is written to both "i" and "k".
		PlayerData.setField(packet, "i",(byte)((int) (initialState.location.getYaw() * 256.0F / 360.0F)));
		PlayerData.setField(packet, "j",(byte)((int) (initialState.location.getPitch() * 256.0F / 360.0F)));
		PlayerData.setField(packet, "k",(byte)((int) (initialState.location.getYaw() * 256.0F / 360.0F)));
		
		// The hidden flag travels in the spawn metadata, which is why setInvisible has to respawn
		// the entity.
		DataWatcher watcher = new DataWatcher(null);
		
		// flag 0x20 at index 0 hides the entity; otherwise set its health (index 6)
		if (initialState.invisible)
			watcher.a(0, Byte.valueOf((byte) (1 << 5)));
		else
			watcher.a(6, Float.valueOf(1.0F));
		
		PlayerData.setField(packet, "l", watcher);
		
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
	}
	
	@Override
	public final void setInvisible(boolean invisible) 
	{
		// Skipping an unchanged flag avoids a needless despawn and respawn.
		if(this.invisible != invisible)
		{
			despawn();
			// This keeps the location from the last spawn or setLocation.
			EntityState state = new EntityState(this.state.entityId, 
					this.state.type, this.state.location, invisible);
			
			showTo(player, state);
		}
	}
	
	@Override
	public final void setLocation(Location newLocation)
	{
		state = new EntityState(state.entityId, state.type, newLocation, state.invisible);
		PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
		PlayerData.setField(packet, "a", state.entityId);
		PlayerData.setField(packet, "b",MathHelper.floor(newLocation.getX() * 32.0));
		PlayerData.setField(packet, "c",MathHelper.floor(newLocation.getY() * 32.0));
		PlayerData.setField(packet, "d",MathHelper.floor(newLocation.getZ() * 32.0));
		PlayerData.setField(packet, "e",(byte)((int) (newLocation.getYaw() * 256.0F / 360.0F)));
		PlayerData.setField(packet, "f",(byte)((int) (newLocation.getPitch() * 256.0F / 360.0F)));
		// The ground flag is always sent as true.
		PlayerData.setField(packet, "g",true /*onground*/);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
	}
	
	@Override
	public final void despawn()
	{
		// Only the client-side copy is removed; state is kept, so showTo can respawn it under the
		// same id.
		PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{state.entityId});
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
		return state.entityId;
	}
}
