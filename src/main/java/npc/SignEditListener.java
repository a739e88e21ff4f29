/*
 * Implements NpcHandle with checks on player-action packets, entity state and sign tile entities.
 * handlePacket maps a sneak start or stop to a numeric code. isVisibleTo reads flag 7 of the
 * player's server entity. handleEvent looks up the tile entity at a packet's block position. All
 * of them cast to CraftBukkit and server v1_10_R1 classes.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import net.minecraft.server.v1_10_R1.TileEntitySign;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SignEditListener implements NpcHandle {
	
	@Override
	public final int handlePacket(PacketContainer container) {
		// Reads the first player action in the packet: 1 for starting to sneak, 2 for stopping,
		// and 0 for any other action.
		if (container.getPlayerActions().read(0) == EnumWrappers.PlayerAction.START_SNEAKING) {
			return 1;
		}
		if (container.getPlayerActions().read(0) == EnumWrappers.PlayerAction.STOP_SNEAKING) {
			return 2;
		}
		return 0;
	}
	
	@Override
	public final boolean isVisibleTo(Player player) {
		return ((CraftPlayer) player).getHandle().getFlag(7);
	}
	
	@Override
	public final boolean handleEvent(PacketEvent event) {
		// Takes the first block position in the packet and rebuilds it as a server BlockPosition,
		// so the tile entity can be fetched from the sender's world.
		BlockPosition position = event.getPacket().getBlockPositionModifier().getValues().get(0);
		net.minecraft.server.v1_10_R1.BlockPosition blockPosition = new net.minecraft.server.v1_10_R1.
				BlockPosition(position.getX(), position.getY(), position.getZ());
		Object rawTileEntity = ((CraftPlayer) event.getPlayer()).getHandle().getWorld().
				getTileEntity(blockPosition);
		// True only for a sign that can no longer be edited
		if (rawTileEntity instanceof TileEntitySign) {
			return !((TileEntitySign) rawTileEntity).isEditable;
		}
		// Any other tile entity, or none at that position, yields false.
		return false;
	}
}
