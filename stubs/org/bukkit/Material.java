// Stand-in for Bukkit's legacy (pre-1.13) Material enum (org.bukkit): block and item types with their numeric ids.
package org.bukkit;

import org.bukkit.material.MaterialData;

public enum Material {
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    COBBLESTONE(4),
    WOOD(5),
    BEDROCK(7),
    WATER(8),
    STATIONARY_WATER(9),
    LAVA(10),
    STATIONARY_LAVA(11),
    SAND(12),
    GRAVEL(13),
    LOG(17),
    LEAVES(18),
    GLASS(20),
    WOOL(35),
    STEP(44),
    WOOD_STAIRS(53),
    CHEST(54),
    SIGN_POST(63),
    LADDER(65),
    COBBLESTONE_STAIRS(67),
    WALL_SIGN(68),
    ICE(79),
    FENCE(85),
    SOUL_SAND(88),
    WEB(30),
    VINE(106),
    BOW(261),
    ARROW(262),
    IRON_SWORD(267),
    WOOD_SWORD(268),
    STONE_SWORD(272),
    DIAMOND_SWORD(276),
    GOLD_SWORD(283),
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
        return MaterialData.class;
    }

    public boolean isBlock() {
        return id < 256;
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
