/*
 * Handles ProtocolLib packets for the anti-cheat's NPC checks. handlePacket maps a player-action
 * packet to 1 for start sneaking, 2 for stop sneaking and 0 otherwise. isVisibleTo reads entity
 * flag 7 from the player's server handle. handleEvent looks up the tile entity at the packet's
 * first block position and answers whether it is a sign that cannot be edited.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import net.minecraft.server.v1_9_R2.TileEntity;
import net.minecraft.server.v1_9_R2.TileEntitySign;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SignEditHandler implements NpcHandle {
    @Override
    public int handlePacket(PacketContainer packet) {
        // The first player-action field is read twice, once per comparison.
        if (packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.START_SNEAKING) {
            return 1;
        }
        if (packet.getPlayerActions().read(0) == EnumWrappers.PlayerAction.STOP_SNEAKING) {
            return 2;
        }
        return 0;
    }

    @Override
    public boolean isVisibleTo(Player player) {
        return ((CraftPlayer) player).getHandle().getFlag(7);
    }

    @Override
    public boolean handleEvent(PacketEvent event) {
        boolean settingsEnabled = CheckType.enabled;
        // Only the first block position in the packet is used.
        BlockPosition pos = event.getPacket().getBlockPositionModifier().getValues().get(0);
        net.minecraft.server.v1_9_R2.BlockPosition blockPosition = new net.minecraft.server.v1_9_R2.BlockPosition(pos.getX(), pos.getY(), pos.getZ());
        TileEntity tileEntity = ((CraftPlayer) event.getPlayer()).getHandle().getWorld().getTileEntity(blockPosition);
        // This branch and the one below return the same result.
        if (settingsEnabled) {
            return tileEntity instanceof TileEntitySign && !((TileEntitySign) tileEntity).isEditable;
        }
        // true only for a sign that is not editable
        if (tileEntity instanceof TileEntitySign) {
            return !((TileEntitySign) tileEntity).isEditable;
        }
        return false;
    }
}
