// Stand-in for the body of CraftBukkit's CraftWorld (the versioned CraftWorld extends it): blocks, signs, entities.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

// Blocks are kept by position (AIR where nothing is set); a sign keeps its lines and whether a player may edit it.
public class StandInWorld implements World {
    private static final class Sign {
        String[] lines = {"", "", "", ""};
        boolean editable;
    }

    private final Map<String, Material> blocks = new HashMap<String, Material>();
    private final Map<String, Sign> signs = new HashMap<String, Sign>();
    private final List<StandInEntity> entities = new ArrayList<StandInEntity>();

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public Material getType(int x, int y, int z) {
        Material m = blocks.get(key(x, y, z));
        return m == null ? Material.AIR : m;
    }

    // Sets a block directly. A sign set this way has empty lines and is not editable.
    public void setType(int x, int y, int z, Material type) {
        String k = key(x, y, z);
        if (type == Material.AIR) {
            blocks.remove(k);
        } else {
            blocks.put(k, type);
        }
        if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
            if (!signs.containsKey(k)) {
                signs.put(k, new Sign());
            }
        } else {
            signs.remove(k);
        }
    }

    public boolean isSign(int x, int y, int z) {
        return signs.containsKey(key(x, y, z));
    }

    // False if no sign there.
    public boolean isSignEditable(int x, int y, int z) {
        Sign s = signs.get(key(x, y, z));
        return s != null && s.editable;
    }

    public void setSignEditable(int x, int y, int z, boolean editable) {
        Sign s = signs.get(key(x, y, z));
        if (s != null) {
            s.editable = editable;
        }
    }

    // A copy of the sign's four lines; null if no sign there.
    public String[] getSignLines(int x, int y, int z) {
        Sign s = signs.get(key(x, y, z));
        return s == null ? null : s.lines.clone();
    }

    public void setSignLines(int x, int y, int z, String[] lines) {
        Sign s = signs.get(key(x, y, z));
        if (s != null) {
            for (int i = 0; i < 4; i++) {
                s.lines[i] = i < lines.length && lines[i] != null ? lines[i] : "";
            }
        }
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    public void addEntity(StandInEntity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    public void removeEntity(StandInEntity entity) {
        entities.remove(entity);
    }

    public StandInEntity getEntity(int entityId) {
        for (StandInEntity e : entities) {
            if (e.getEntityId() == entityId) {
                return e;
            }
        }
        return null;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }

    public Location getSpawnLocation() {
        // The spawn is always 0.5, 64, 0.5 in this stub, unlike CraftBukkit, where it follows the
        // world's set spawn point.
        return new Location(this, 0.5, 64, 0.5);
    }
}
