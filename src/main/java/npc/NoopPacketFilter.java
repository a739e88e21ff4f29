package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

/**
 * A filter that never claims a packet or an event and is not shown to any player.
 */
public final class NoopPacketFilter implements NpcHandle {
	@Override
	public final int handlePacket(PacketContainer packetContainer) {
		// Returns the second integer field of the packet (index 1). It throws if the packet has
		// fewer than two integer fields.
		return packetContainer.getIntegers().read(1);
	}

	@Override
	public final boolean isVisibleTo(Player player) {
		return false;
	}

	@Override
	public final boolean handleEvent(PacketEvent packetEvent) {
		return false;
	}
}
