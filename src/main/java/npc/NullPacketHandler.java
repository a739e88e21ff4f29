/*
 * Stub handle that reports no visibility, handles no event, and returns the integer at index 1 of
 * any packet it is given.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public final class NullPacketHandler implements NpcHandle {
  
  @Override
  public final int handlePacket(PacketContainer packet)
  {
    return packet.getIntegers().read(1).intValue();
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
