package npc;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Static access to the running plug-in and its config. */
public final class PluginHolder {
    /**
     * Must be set before either getter is used, because getConfig dereferences it.
     */
    public static FakePlayerPlugin plugin;

    public static Plugin getPlugin() {
        return plugin;
    }

    public static FileConfiguration getConfig() {
        return plugin.getConfig();
    }
}
