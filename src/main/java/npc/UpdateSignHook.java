package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

public final class UpdateSignHook extends Check {

	@Override
	public final void register() {
		try {
			ProtocolManager manager = ProtocolLibrary.getProtocolManager();
			manager.addPacketListener(new UpdateSignListener(this, PluginHolder.getPlugin(), new PacketType[]{PacketType.Play.Client.UPDATE_SIGN}));
		} catch (Exception exception) {
		}
	}

	NpcHandle handler = new PacketHandleFactory().handle;

	public UpdateSignHook() {
		super(CheckType.signCheck);
	}

}
