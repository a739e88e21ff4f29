/*
 * Shows a living entity that exists only on one player's client by sending spawn, teleport and
 * destroy packets through that player's connection; no server-side entity is created. showTo
 * records the player and state, then builds the spawn packet by setting its fields by name through
 * PlayerData.setField. setLocation, setInvisible and despawn reuse the stored entity id, type and
 * location, so showTo must run before any of them.
 */
package npc;

import net.minecraft.server.v1_7_R2.DataWatcher;
import net.minecraft.server.v1_7_R2.MathHelper;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R2.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakeEntity_v1_7_R2 implements NpcHandle
{
  /**
   * Set only by showTo; every other method dereferences player or state, so calling them first
   * throws a NullPointerException.
   */
  private Player player;
  private EntityState state;
  private boolean hidden;
  
  @Override
  public final void showTo(Player player, EntityState state)
  {
    this.player = player;
    this.state = state;
    this.hidden = state.invisible;
    
    PacketPlayOutSpawnEntityLiving spawn = new PacketPlayOutSpawnEntityLiving();
    PlayerData.setField(spawn, "a", state.entityId);
    PlayerData.setField(spawn, "b", (byte)state.type);
    // Coordinates go out as fixed-point values at 32 units per block, floored, so x = 10.5 becomes
    // 336 and x = -0.1 becomes -4.
    PlayerData.setField(spawn, "c", MathHelper.floor(state.location.getX() * 32.0D));
    PlayerData.setField(spawn, "d", MathHelper.floor(state.location.getY() * 32.0D));
    PlayerData.setField(spawn, "e", MathHelper.floor(state.location.getZ() * 32.0D));
    // Angles map 360 degrees onto 256 steps: yaw 90 gives 64, and the byte cast wraps, so yaw 270
    // (192) is sent as -64.
    PlayerData.setField(spawn, "i", (byte)(int)(state.location.getYaw() * 256.0F / 360.0F));
    PlayerData.setField(spawn, "j", (byte)(int)(state.location.getPitch() * 256.0F / 360.0F));
    PlayerData.setField(spawn, "k", (byte)(int)(state.location.getYaw() * 256.0F / 360.0F));
    
    DataWatcher watcher = new DataWatcher(null);
    if (state.invisible) {
      // metadata index 0, flag 0x20: invisible
      watcher.a(0, Byte.valueOf((byte)32));
    }
    else {
      // metadata index 6: health
      watcher.a(6, Float.valueOf(1.0F));
    }
    
    PlayerData.setField(spawn, "l", watcher);
    ((CraftPlayer)player).getHandle().playerConnection.sendPacket(spawn);
  }
  
  @Override
  public final void setInvisible(boolean hidden)
  {
    if (this.hidden != hidden)
    {
      // Visibility exists only in the spawn metadata, so changing it means destroying the entity
      // and spawning it again under the same entity id.
      despawn();
      // The new state reuses the stored location, from the last showTo or setLocation.
      EntityState state2 = new EntityState(this.state.entityId, this.state.type, this.state.location, hidden);
      showTo(this.player, state2);
    }
  }
  
  @Override
  public final void setLocation(Location loc)
  {
    // The stored state is updated first so that a later setInvisible respawns the entity at this
    // location.
    this.state = new EntityState(this.state.entityId, this.state.type, loc, this.state.invisible);
    PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport();
    PlayerData.setField(teleport, "a", this.state.entityId);
    PlayerData.setField(teleport, "b", MathHelper.floor(loc.getX() * 32.0D));
    PlayerData.setField(teleport, "c", MathHelper.floor(loc.getY() * 32.0D));
    PlayerData.setField(teleport, "d", MathHelper.floor(loc.getZ() * 32.0D));
    PlayerData.setField(teleport, "e", (byte)(int)(loc.getYaw() * 256.0F / 360.0F));
    PlayerData.setField(teleport, "f", (byte)(int)(loc.getPitch() * 256.0F / 360.0F));
    PlayerData.setField(teleport, "g", Boolean.valueOf(true));
    ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(teleport);
  }
  
  @Override
  public final void despawn()
  {
    // Player and state are kept, so setInvisible or showTo can spawn the entity again afterwards.
    PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { this.state.entityId });
    ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
  }
  
  @Override
  public final Player getPlayer()
  {
    return this.player;
  }
  
  @Override
  public final boolean isInvisible()
  {
    return this.hidden;
  }
  
  @Override
  public final int getEntityId()
  {
    return this.state.entityId;
  }
}
