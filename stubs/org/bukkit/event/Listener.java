// Stand-in for Bukkit's Listener marker interface (org.bukkit.event).
package org.bukkit.event;

public interface Listener {
}
