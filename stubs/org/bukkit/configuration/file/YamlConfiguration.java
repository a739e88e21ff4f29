// Stand-in for Bukkit's YamlConfiguration (org.bukkit.configuration.file): a FileConfiguration read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInServer;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public void loadFromString(String contents) {
        Object data = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        // Bukkit throws the checked InvalidConfigurationException here and on YAML errors; this
        // stub throws unchecked exceptions.
        if (data != null && !(data instanceof Map)) {
            throw new IllegalArgumentException("Top level is not a map");
        }
        root = data == null ? new LinkedHashMap<String, Object>() : toSection((Map<?, ?>) data);
    }

    // YAML keys may be numbers or booleans; paths use their text.
    private static Map<String, Object> toSection(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object value = e.getValue();
            section.put(String.valueOf(e.getKey()), value instanceof Map ? toSection((Map<?, ?>) value) : value);
        }
        return section;
    }

    // Empty when the file does not exist; a file that cannot be read is reported and also gives an empty one.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (Exception e) {
                report("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException e) {
            report("Cannot load configuration from stream: " + e);
        } catch (RuntimeException e) {
            report("Cannot load configuration from stream: " + e);
        }
        return config;
    }

    /**
     * Bukkit logs through its logger at SEVERE level; this stub prints a line instead.
     */
    private static void report(String message) {
        if (Bukkit.getServer() instanceof StandInServer) {
            ((StandInServer) Bukkit.getServer()).log("[server] SEVERE " + message);
        } else {
            System.out.println("[server] SEVERE " + message);
        }
    }
}
