// Stand-in for Bukkit's Event (org.bukkit.event): the base of every event; each event class names its HandlerList.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();
}
