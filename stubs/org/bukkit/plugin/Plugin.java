// Stand-in for Bukkit's Plugin interface (org.bukkit.plugin).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    Server getServer();

    File getDataFolder();

    FileConfiguration getConfig();

    void reloadConfig();

    void saveConfig();

    void saveDefaultConfig();

    Logger getLogger();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
