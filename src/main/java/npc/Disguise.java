/*
 * Declares a per-viewer fake entity: it is spawned for one player from a record, can have its
 * invisibility updated, be moved and removed, and reports back its identity.
 */
package npc;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract interface Disguise
{
  public abstract void spawn(Player viewer, NpcRecord record);
  
  public abstract void update(boolean invisible, Player source);
  
  public abstract void teleport(Location location);
  
  public abstract void despawn();
  
  public abstract Player getPlayer();
  
  public abstract boolean isInvisible();
  
  public abstract int getEntityId();
  
  public abstract UUID getUniqueId();
  
  public abstract String getName();
}
