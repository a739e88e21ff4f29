// Stand-in for Bukkit's legacy (pre-1.13) Material enum (org.bukkit): block and item types with their numeric ids.
package org.bukkit;

import org.bukkit.material.MaterialData;

public enum Material {
    AIR(0),
    STONE(1),
    WATER(8),
    STATIONARY_WATER(9),
    LAVA(10),
    STATIONARY_LAVA(11),
    SIGN_POST(63),
    LADDER(65),
    WALL_SIGN(68),
    SOUL_SAND(88),
    VINE(106),
    BOW(261),
    DIAMOND_SWORD(276),
    SIGN(323),
    BOAT(333),
    BOAT_SPRUCE(444),
    BOAT_BIRCH(445),
    BOAT_JUNGLE(446),
    BOAT_ACACIA(447),
    BOAT_DARK_OAK(448);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    // The class describing this material's extra data; every material here uses the plain one.
    public Class<? extends MaterialData> getData() {
        // Bukkit gives Sign, Ladder and Vine subclasses for signs, ladders and vines.
        return MaterialData.class;
    }

    @Deprecated
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    // By name (any case) or by numeric id; null when unknown.
    public static Material matchMaterial(String name) {
        String key = name.trim().toUpperCase().replace(' ', '_');
        for (Material m : values()) {
            if (m.name().equals(key)) {
                return m;
            }
        }
        try {
            return getMaterial(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
