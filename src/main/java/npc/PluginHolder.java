package npc;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Static access to the running plug-in and its config. */
public final class PluginHolder {
    public static FakePlayerPlugin store;

    public static Plugin getPlugin() {
        return store;
    }

    public static FileConfiguration getConfig() {
        return store.getConfig();
    }
}
