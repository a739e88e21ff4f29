// Stand-in for Bukkit's Cancellable (org.bukkit.event).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
