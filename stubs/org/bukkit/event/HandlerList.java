// Stand-in for Bukkit's HandlerList (org.bukkit.event): one per event class; the PluginManager files listeners under it.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    // Removes every listener of the plug-in from the running server.
    public static void unregisterAll(Plugin plugin) {
        Bukkit.getServer().getPluginManager().unregisterAll(plugin);
    }
}
