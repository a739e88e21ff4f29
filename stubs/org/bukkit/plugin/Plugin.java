// Stand-in for Bukkit's Plugin interface (org.bukkit.plugin).
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    FileConfiguration getConfig();

    Logger getLogger();

    boolean isEnabled();
}
