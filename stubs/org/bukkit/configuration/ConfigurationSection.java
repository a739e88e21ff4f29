// Stand-in for Bukkit's ConfigurationSection (org.bukkit.configuration): values under dotted paths ("a.b.c").
package org.bukkit.configuration;

import java.util.List;

public interface ConfigurationSection {
    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    boolean contains(String path);

    boolean isSet(String path);

    int getInt(String path);

    int getInt(String path, int def);

    long getLong(String path);

    long getLong(String path, long def);

    double getDouble(String path);

    double getDouble(String path, double def);

    String getString(String path);

    String getString(String path, String def);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    List<?> getList(String path);

    List<String> getStringList(String path);
}
