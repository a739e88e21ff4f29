// Stand-in for Bukkit's JavaPlugin (org.bukkit.plugin.java): a plug-in's main class with its config, data folder and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private boolean enabled;
    private FileConfiguration config;
    private Logger logger;

    // Called by the server that loads the plug-in, before it is enabled.
    public final void initialize(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    @Override
    public final String getName() { return name; }

    public final Server getServer() { return server; }

    @Override
    public final boolean isEnabled() { return enabled; }

    // Enabling marks the plug-in enabled and then calls onEnable; disabling calls onDisable and then marks it disabled.
    public final void setEnabled(boolean enable) {
        if (enable == enabled) {
            return;
        }
        if (enable) {
            enabled = true;
            onEnable();
        } else {
            try {
                onDisable();
            } finally {
                enabled = false;
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // Reads config.yml from the data folder; the plug-in's own config.yml (a resource) gives the defaults.
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            try {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            } finally {
                close(defaults);
            }
        }
    }

    // Copies the plug-in's config.yml resource into the data folder unless a file is already there.
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            InputStream in = getResource("config.yml");
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }
            try {
                dataFolder.mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                getLogger().severe("Could not save config.yml to " + file + ": " + e);
            } finally {
                close(in);
            }
        }
        // This stub reloads the config after saving the default file, unlike Bukkit, whose
        // saveDefaultConfig only writes the file.
        reloadConfig();
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    // A logger whose records go to the server's console log as "[<name>] LEVEL message".
    @Override
    public Logger getLogger() {
        if (logger == null) {
            logger = new Logger(name, null) {
            };
            logger.setUseParentHandlers(false);
            final SimpleFormatter formatter = new SimpleFormatter();
            logger.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    String line = "[" + name + "] " + record.getLevel() + " " + formatter.formatMessage(record);
                    Throwable thrown = record.getThrown();
                    if (thrown != null) {
                        StackTraceElement[] trace = thrown.getStackTrace();
                        // A thrown exception adds only its text and first stack frame here, unlike
                        // Bukkit's plugin logger, which passes records to the server's logger with
                        // the full stack trace.
                        line += ": " + thrown + (trace.length > 0 ? " at " + trace[0] : "");
                    }
                    if (server instanceof StandInServer) {
                        ((StandInServer) server).log(line);
                    } else {
                        System.out.println(line);
                    }
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return logger;
    }
}
