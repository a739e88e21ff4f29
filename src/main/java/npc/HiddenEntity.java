/*
 * Builds and sends raw spawn, teleport and destroy packets so that one viewer's client sees an
 * entity that exists only there. showTo records the viewer and state, fills a living-entity spawn
 * packet field by field, attaches metadata chosen from the invisible flag and shared static debug
 * flags, sends it, then updates those shared flags. setLocation and despawn reuse the stored
 * viewer and entity id, so showTo must run first. setInvisible rebuilds the entity by despawning
 * it and calling showTo again.
 */
package npc;

import net.minecraft.server.v1_9_R2.DataWatcher;
import net.minecraft.server.v1_9_R2.DataWatcherObject;
import net.minecraft.server.v1_9_R2.MathHelper;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_9_R2.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Spawns, moves and removes a client-side entity for a single player
 *
 */
public final class HiddenEntity implements NpcHandle {
	
	/**
	 * Only showTo sets viewer and state, and the other methods dereference them, so calling those
	 * methods first throws a NullPointerException.
	 */
	private Player viewer;
	private EntityState state;
	/**
	 * Mirrors the invisible flag of the state last passed to showTo; setLocation carries the old
	 * flag forward and does not change it.
	 */
	private boolean invisible;
	
	@Override
	public final void showTo(Player viewer, EntityState state) {
		this.viewer = viewer;
		this.state = state;
		this.invisible = state.invisible;
		
		PacketPlayOutSpawnEntityLiving spawn = new PacketPlayOutSpawnEntityLiving();
		PlayerData.setField(spawn, "a", state.entityId);
		PlayerData.setField(spawn, "b", (byte)state.type);
		// Positions are sent as fixed-point values scaled by 32, so x = 10.5 becomes floor(336.0)
		// = 336.
		PlayerData.setField(spawn, "c", MathHelper.floor(state.location.getX() * 32.0)); 
		PlayerData.setField(spawn, "d", MathHelper.floor(state.location.getY() * 32.0));
		PlayerData.setField(spawn, "e", MathHelper.floor(state.location.getZ() * 32.0));
		// Angles map 360 degrees onto 256 steps: yaw 90 gives 64, while yaw 270 gives 192, which
		// the byte cast stores as -64.
		PlayerData.setField(spawn, "i", (byte)((int) (state.location.getYaw() * 256.0F / 360.0F)));
		PlayerData.setField(spawn, "j", (byte)((int) (state.location.getPitch() * 256.0F / 360.0F)));
		PlayerData.setField(spawn, "k", (byte)((int) (state.location.getYaw() * 256.0F / 360.0F)));
		
		DataWatcher watcher = new DataWatcher(null);
		// Exactly one metadata entry is registered. The invisible flag is checked first, and only
		// then the two shared flags.
		if(state.invisible) {
			@SuppressWarnings("unchecked")
			DataWatcherObject<Byte> dataObject = new DataWatcherObject(0, null);
			watcher.register(dataObject, Byte.valueOf((byte) 32));
		} else if(DebugFlags.verbose == false && CheckType.active == false) {
			@SuppressWarnings("unchecked")
			DataWatcherObject<Float> dataObject = new DataWatcherObject(6, null);
			watcher.register(dataObject, Float.valueOf(1.0f));
		} else {
			@SuppressWarnings("unchecked")
			DataWatcherObject<Byte> dataObject = new DataWatcherObject(6, null);
			watcher.register(dataObject, Byte.valueOf((byte) 32));
		}
		
		// The watcher is attached only after its entry is registered, so the spawn packet carries
		// that entry.
		PlayerData.setField(spawn, "l", watcher);
				
		((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(spawn);
		
		// This flips the shared CheckType.active on every spawn while verbose is off and tracing
		// is on, so repeated showTo calls alternate it. With verbose on, it simply mirrors
		// tracing.
		if(DebugFlags.verbose == false && DebugFlags.tracing == true) {
			CheckType.active = !CheckType.active ? true : false;
		} else if(DebugFlags.verbose == true) {
			CheckType.active = DebugFlags.tracing;
		}
		
		// When shadow is set, each showTo inverts verbose, which changes which branches the next
		// spawn and the next flag update take.
		if(CheckType.shadow == true) {
			if(DebugFlags.verbose == false) {
				DebugFlags.verbose = true;
			} else if(DebugFlags.verbose == true) {
				DebugFlags.verbose = false;
			}
		}
	}

	@Override
	public final void setInvisible(boolean invisible) {
		// The early return happens only when CheckType.active is false and the value is unchanged.
		// Otherwise the entity is respawned even for the same value, and that respawn toggles the
		// shared flags again in showTo.
		if(CheckType.active == false && this.invisible == invisible) {
			return;
		}
		
		// The old client entity is destroyed before the new spawn reuses the same entity id.
		despawn();
		
		// This reuses the location from the last showTo or setLocation.
		EntityState state = new EntityState(this.state.entityId, this.state.type, 
				this.state.location, invisible);
		
		showTo(viewer, state);
	}
	
	@Override
	public final void setLocation(Location location) {
		// The state is replaced first, so a later setInvisible respawns the entity at this new
		// location.
		state = new EntityState(state.entityId, state.type, location, state.invisible);
		PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport();
		PlayerData.setField(teleport, "a", state.entityId);
		PlayerData.setField(teleport, "b", MathHelper.floor(location.getX() * 32D));
		PlayerData.setField(teleport, "c", MathHelper.floor(location.getY() * 32D));
		PlayerData.setField(teleport, "d", MathHelper.floor(location.getZ() * 32D));
		PlayerData.setField(teleport, "e", (byte) ((int) (location.getYaw() * 256.0F / 360.0F)));
		PlayerData.setField(teleport, "f", (byte) ((int) (location.getPitch() * 256.0F / 360.0F)));
		// Position and angles use the same scaling as the spawn packet; this last field is always
		// written as true.
		PlayerData.setField(teleport, "g", true);

		PlayerConnection connection = ((CraftPlayer) viewer).getHandle().playerConnection;
		connection.sendPacket(teleport);
	}
	
	@Override
	public final void despawn() {
		// Only the client copy is removed. Viewer and state stay stored, so setInvisible can spawn
		// it again with the same id.
		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(new int[] {state.entityId});
		PlayerConnection playerConnection = ((CraftPlayer) viewer).getHandle().playerConnection;
		playerConnection.sendPacket(destroy);
	}

	@Override
	public final Player getPlayer() {
		return viewer;
	}

	@Override
	public final boolean isInvisible() {
		return invisible;
	}
	
	@Override
	public final int getEntityId() {
		return state.entityId;
	}
}
