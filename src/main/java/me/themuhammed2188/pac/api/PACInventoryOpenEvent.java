/*
 * A cancellable Bukkit event that carries the player who opened his own inventory. Listeners set
 * the cancelled flag, and Bukkit finds those listeners through the shared static handler list.
 */
package me.themuhammed2188.pac.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** Fired when a player opens his own inventory; cancelling it closes the inventory again. */
public final class PACInventoryOpenEvent extends Event implements Cancellable {
    /**
     * One list is shared by every instance, and Bukkit reads it through getHandlerList, so both
     * getters must return this same object.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private boolean cancelled;

    public PACInventoryOpenEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
