// Stand-in for Bukkit's PlayerTeleportEvent (org.bukkit.event.player): a player being teleported.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

// A PlayerMoveEvent with its own handlers, so PlayerMoveEvent handlers do not get it.
public class PlayerTeleportEvent extends PlayerMoveEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * Bukkit's version also carries a TeleportCause.
     */
    public PlayerTeleportEvent(Player player, Location from, Location to) {
        super(player, from, to);
    }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
