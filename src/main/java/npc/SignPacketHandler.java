/*
 * Reads player-action and block-position packets with ProtocolLib and looks up the matching
 * server-side tile entity.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import net.minecraft.server.v1_11_R1.TileEntitySign;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SignPacketHandler implements NpcHandle {
  
  @Override
  public final int handlePacket(PacketContainer packet)
  {
    // The action is read again for each test; start sneaking gives 1, stop sneaking gives 2, and
    // any other action gives 0.
    if (packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.START_SNEAKING) {
      return 1;
    }
    if (packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.STOP_SNEAKING) {
      return 2;
    }
    return 0;
  }
  
  @Override
  public final boolean isVisibleTo(Player player)
  {
    return ((CraftPlayer)player).getHandle().getFlag(7);
  }
  
  @Override
  public final boolean handleEvent(PacketEvent event)
  {
    // Both flags are read before the world lookup, so the branch taken depends on their values at
    // this moment.
    boolean settingsFlag = CheckType.enabled;
    BlockPosition bp = event.getPacket().getBlockPositionModifier().getValues().get(0);
    boolean spin = Check.enabled;
    // Converts the first ProtocolLib block position in the packet into a server BlockPosition and
    // looks up the tile entity there in the player's world.
    net.minecraft.server.v1_11_R1.TileEntity te = 
      ((CraftPlayer)event.getPlayer()).getHandle().getWorld().getTileEntity(new net.minecraft.server.v1_11_R1.BlockPosition(bp
      .getX(), bp.getY(), bp.getZ()));
    if (settingsFlag) {
      // With CheckType set, the result is true only for a sign that is no longer editable; a
      // missing block or any other tile entity gives false.
      return te instanceof TileEntitySign && !((TileEntitySign)te).isEditable;
    }
    if (!(te instanceof TileEntitySign)) { return false;
    }
    TileEntitySign sign = (TileEntitySign)te;
    if (spin) {
      // waits as long as the sign stays editable
      while (sign.isEditable) {
      }
      return false;
    }
    return !sign.isEditable;
  }
}
