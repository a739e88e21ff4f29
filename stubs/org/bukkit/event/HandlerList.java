// Stand-in for Bukkit's HandlerList (org.bukkit.event): one per event class; the PluginManager files listeners under it.
package org.bukkit.event;

/**
 * Holds nothing in this stub, unlike Bukkit's, which keeps the registered listeners.
 */
public class HandlerList {
}
