package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import me.themuhammed2188.pac.api.PACInventoryOpenEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * This class is responsible for listening for inventory open and
 * close packets from clients, and will update our tracker variables
 * so that we are always in line with the current (visible) state of the
 * player's inventory. If the fired open event is cancelled, the
 * inventory is closed again and the open state is not recorded.
 */
final class InventoryOpenListener extends PacketAdapter {
	
    private PlayerStateManager manager;
	
    InventoryOpenListener(final PlayerStateManager manager, final Plugin plugin, final PacketType[] types) {
    		super(plugin, types);
    		
    		this.manager = manager;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        if (event.getPacket().getType() == PacketType.Play.Client.CLIENT_COMMAND) {
        		PacketContainer packet = event.getPacket();
        		if (packet.getClientCommands().read(0) == EnumWrappers.ClientCommand.OPEN_INVENTORY_ACHIEVEMENT) {
        			PACInventoryOpenEvent customEvent = new PACInventoryOpenEvent(event.getPlayer());
        			
        			Bukkit.getServer().getPluginManager().callEvent(customEvent);
        			
        			if (customEvent.isCancelled()) {
        				event.getPlayer().closeInventory();
        				return;
        			}
            		
            		manager.inventoryOpen.put(event.getPlayer(), true);
            		manager.openLocations.put(event.getPlayer(), event.getPlayer().getLocation());
        		}
        } else {
        		PacketContainer packet = event.getPacket();
        		if (packet.getType() == PacketType.Play.Client.CLOSE_WINDOW) {
        			manager.inventoryOpen.put(event.getPlayer(), false);
        		
            		manager.openLocations.remove(event.getPlayer());
        		}
        }
    }
}
