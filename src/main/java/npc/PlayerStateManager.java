package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Keeps whether each player has his own inventory open, and where he opened it. */
final class PlayerStateManager {
    /**
     * Entries are never dropped on quit here; a close sets false and removes the location.
     */
    final HashMap<Player, Boolean> inventoryOpen = new HashMap<Player, Boolean>();
    final HashMap<Player, Location> openLocations = new HashMap<Player, Location>();

    void register() {
        // Opening the own inventory arrives as a client command and closing it as a window close,
        // so both are needed to keep the maps right.
        ProtocolLibrary.getProtocolManager().addPacketListener(new InventoryOpenListener(this, PluginHolder.getPlugin(),
                new PacketType[]{PacketType.Play.Client.CLIENT_COMMAND, PacketType.Play.Client.CLOSE_WINDOW}));
    }
}
