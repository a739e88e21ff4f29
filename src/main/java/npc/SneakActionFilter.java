package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import net.minecraft.server.v1_8_R3.TileEntitySign;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class SneakActionFilter implements NpcHandle {
	
	@Override
	public final int handlePacket(PacketContainer packetContainer) {
		// Maps the first player action to a code: 1 for START_SNEAKING, 2 for STOP_SNEAKING, and 0
		// for any other action.
		return packetContainer.getPlayerActions().read(0) == EnumWrappers.PlayerAction.START_SNEAKING ?  1 : (packetContainer.getPlayerActions().read(0) == EnumWrappers.PlayerAction.STOP_SNEAKING ? 2 : 0);
	}

	@Override
	public final boolean isVisibleTo(Player player) {
		return false;
	}

	@Override
	public final boolean handleEvent(PacketEvent packetEvent) {
		boolean settingsEnabled = CheckType.enabled;
		// Only the first block position in the packet is used. The ProtocolLib wrapper is copied
		// into the server's own BlockPosition type so the world lookup can take it.
		BlockPosition position = packetEvent.getPacket().getBlockPositionModifier().getValues().get(0);
		boolean debugEnabled = DebugFlags.enabled;
		net.minecraft.server.v1_8_R3.BlockPosition blockPosition = new net.minecraft.server.v1_8_R3.BlockPosition(position.getX(), position.getY(), position.getZ());
		Object tileEntity = ((CraftPlayer)packetEvent.getPlayer()).getHandle().getWorld().getTileEntity(blockPosition);
		if (settingsEnabled) {
			return tileEntity instanceof TileEntitySign && !((TileEntitySign)tileEntity).isEditable;
		}
		if (!(tileEntity instanceof TileEntitySign)) {
			return false;
		}
		if (debugEnabled) {
			// waits while the sign stays editable
			while (((TileEntitySign)tileEntity).isEditable) {
			}
			return false;
		}
		// In the normal path, returns true only when a sign exists at the position and is no
		// longer editable.
		return !((TileEntitySign)tileEntity).isEditable;
	}
}
