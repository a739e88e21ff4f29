/*
 * Binds a check to `CheckType.metadataConfig` and, on register, adds a ProtocolLib listener for
 * server ENTITY_METADATA packets.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

public final class MetadataListener extends Check
{
	public MetadataListener() 
	{
		super(CheckType.metadataConfig);
	}

	@Override
	public final void register() 
	{
		try 
		{
			ProtocolLibrary.getProtocolManager().addPacketListener(new HealthWatcher(this, PluginHolder.getPlugin(), new PacketType[] {PacketType.Play.Server.ENTITY_METADATA}));
		} 
		
		catch (Exception ex) 
		{
		 // On failure the stack trace is printed and the listener stays unregistered.
		 ex.printStackTrace();
		}
	}
}
