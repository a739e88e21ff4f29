// Stand-in for Bukkit's AsyncPlayerPreLoginEvent (org.bukkit.event.player): a login attempt that may be refused.
package org.bukkit.event.player;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerPreLoginEvent extends Event {
    /**
     * Bukkit also has KICK_FULL, KICK_BANNED and KICK_WHITELIST.
     */
    public enum Result {
        ALLOWED, KICK_OTHER
    }

    private static final HandlerList handlers = new HandlerList();
    private final String name;
    private Result result = Result.ALLOWED;
    private String message = "";

    /**
     * Bukkit's constructor also takes the address and UUID.
     */
    public AsyncPlayerPreLoginEvent(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public Result getLoginResult() { return result; }
    public String getKickMessage() { return message; }

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
