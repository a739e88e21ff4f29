/*
 * A handle that is never visible to any player and handles no event; handlePacket returns the
 * packet's second integer field.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public final class NullDisguise
  implements NpcHandle
{
  @Override
  public final int handlePacket(PacketContainer container)
  {
    // Index 1 is the packet's second integer field.
    return container.getIntegers().read(1).intValue();
  }
  
  @Override
  public final boolean isVisibleTo(Player player)
  {
    return false;
  }
  
  @Override
  public final boolean handleEvent(PacketEvent event)
  {
    return false;
  }
}
