/*
 * Builds a client-side living mob that exists only for one player, by writing packet fields by
 * name through PlayerData.setField and sending them on that player's connection. showTo stores the
 * player and state, and every other method reads those fields, so showTo must be called first or
 * they fail on null. setInvisible respawns the mob with despawn followed by showTo. setLocation
 * replaces the stored state, so a later respawn appears at the last location sent.
 */
package npc;

import net.minecraft.server.v1_9_R1.DataWatcher;
import net.minecraft.server.v1_9_R1.DataWatcherObject;
import net.minecraft.server.v1_9_R1.MathHelper;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakeMobEntity implements NpcHandle
{
	/**
	 * Set only by showTo; despawn, setLocation and setInvisible all send packets to this player.
	 */
	private Player player;
	private EntityState state;
	/**
	 * A copy of state.invisible that isInvisible reports and setInvisible compares against.
	 */
	private boolean invisible;

	@Override
	public final void showTo(Player player, EntityState state) 
	{
		this.player = player;
		this.state = state;
		invisible = state.invisible;
		
		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
		// The id is reused by later teleport and destroy packets, so it must stay the same across
		// respawns.
		PlayerData.setField(packet, "a", state.entityId);
		PlayerData.setField(packet, "b", (byte)state.type);
		
		// Positions are sent as fixed point with 32 steps per block, so x = 10.5 becomes
		// floor(336.0) = 336.
		PlayerData.setField(packet, "c", MathHelper.floor(state.location.getX() * 32.0D));
		PlayerData.setField(packet, "d", MathHelper.floor(state.location.getY() * 32.0D));
		PlayerData.setField(packet, "e", MathHelper.floor(state.location.getZ() * 32.0D));
		// Angles are scaled to 256 steps per full turn, so a yaw of 90 becomes 64, and a yaw of
		// 270 becomes 192, which the byte cast turns into -64.
		PlayerData.setField(packet, "i", (byte)((state.location.getYaw() * 256.0F) / 360.0F));
		PlayerData.setField(packet, "j", (byte)((state.location.getPitch() * 256.0F) / 360.0F));
		PlayerData.setField(packet, "k", (byte)((state.location.getYaw() * 256.0F) / 360.0F));

		// Metadata is chosen from the invisible flag and, when visible, from the two global flags.
		DataWatcher watcher = new DataWatcher(null);

		if(state.invisible)
		{
			watcher.register(new DataWatcherObject<Byte>(0, null), (byte) 32);
		}
		else 
		{
			if(!Check.enabled && !CheckType.enabled)
				watcher.register(new DataWatcherObject<Float>(6, null), 1.0F);
			else
				watcher.register(new DataWatcherObject<Byte>(6, null), (byte) 32);
		}
		
		PlayerData.setField(packet, "l", watcher);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public final void setInvisible(boolean invisible) 
	{
		// The early return for an unchanged value only applies when both flags are off; otherwise
		// every call respawns the mob.
		if(!Check.enabled && !CheckType.enabled)
			if(this.invisible == invisible)
				return;
		
		despawn();
		// Keeps id, type and the stored location, from the last showTo or setLocation.
		state = new EntityState(state.entityId, state.type, state.location, invisible);
		showTo(player, state);
	}

	@Override
	public final void setLocation(Location location) 
	{
		// The state is stored before the packet is sent, so a later setInvisible respawns the mob
		// here and not at the old spot.
		state = new EntityState(state.entityId, state.type, location, state.invisible);
		PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
		PlayerData.setField(packet, "a", state.entityId);
		// Uses the same 32-per-block and 256-per-turn scaling as the spawn packet, so the mob does
		// not jump when it is moved.
		PlayerData.setField(packet, "b", MathHelper.floor(location.getX() * 32.0D));
		PlayerData.setField(packet, "c", MathHelper.floor(location.getY() * 32.0D));
		PlayerData.setField(packet, "d", MathHelper.floor(location.getZ() * 32.0D));
		PlayerData.setField(packet, "e", (byte)((location.getYaw() * 256.0F) / 360.0F));
		PlayerData.setField(packet, "f", (byte)((location.getPitch() * 256.0F) / 360.0F));
		PlayerData.setField(packet, "g", true);
		
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public final void despawn() 
	{
		// remove fake entity
		PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] {state.entityId});
		final PlayerConnection pc = ((CraftPlayer)player).getHandle().playerConnection;
		pc.sendPacket(packet);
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
