/*
 * Static helpers compare or measure Bukkit locations after flooring their coordinates to whole
 * blocks or to x/z columns. DebugFlags.enabled switches column checks to world-only comparison or
 * raw distance, and CheckType.enabled does the same for the block checks.
 */
package npc;

import org.bukkit.Location;

public class LocationUtil2 {
	long timestamp;
	int index;
	private ChunkCache cache;

	LocationUtil2(ChunkCache cache, long timestamp, int index) {
		this.timestamp = timestamp;
		this.index = index;
	}

	public LocationUtil2() {
	}

	/**
	 * Example: (1.7, 64, -0.2) and (1.1, 10, -0.9) both floor to column (1, 0, -1), so the result
	 * is true in the same world.
	 */
	public static boolean isSameColumn(Location loc1, Location loc2) {
		boolean debug = DebugFlags.enabled;
		if (!debug) {
			if (!loc1.getWorld().equals(loc2.getWorld())) {
				return false;
			}
			// The new locations have zero yaw and pitch, so equals compares only world and floored
			// coordinates.
			Location col1 = new Location(loc1.getWorld(), Math.floor(loc1.getX()), 0.0, Math.floor(loc1.getZ()));
			Location col2 = new Location(loc2.getWorld(), Math.floor(loc2.getX()), 0.0, Math.floor(loc2.getZ()));
			return col1.equals(col2);
		}
		return loc1.getWorld().equals(loc2.getWorld());
	}

	private static boolean isSameBlock(Location loc1, Location loc2) {
		boolean settingsFlag = CheckType.enabled;
		if (!settingsFlag) {
			if (!loc1.getWorld().equals(loc2.getWorld())) {
				return false;
			}
			Location b1 = new Location(loc1.getWorld(), Math.floor(loc1.getX()), Math.floor(loc1.getY()), Math.floor(loc1.getZ()));
			Location b2 = new Location(loc2.getWorld(), Math.floor(loc2.getX()), Math.floor(loc2.getY()), Math.floor(loc2.getZ()));
			return b1.equals(b2);
		}
		return loc1.getWorld().equals(loc2.getWorld());
	}

	public static double horizontalDistance(Location loc1, Location loc2) {
		boolean debug = DebugFlags.enabled;
		if (debug || loc1.getWorld().equals(loc2.getWorld())) {
			// Example: x/z (0.9, 0.9) and (3.1, 0.2) floor to (0, 0) and (3, 0), giving 3.0.
			// Different worlds return 0.0 unless debug skips that check.
			Location col1 = debug ? loc1 : new Location(loc1.getWorld(), Math.floor(loc1.getX()), 0.0, Math.floor(loc1.getZ()));
			Location col2 = debug ? loc2 : new Location(loc2.getWorld(), Math.floor(loc2.getX()), 0.0, Math.floor(loc2.getZ()));
			return col1.distance(col2);
		}
		return 0.0;
	}

	public static double distance(Location loc1, Location loc2) {
		boolean settingsFlag = CheckType.enabled;
		if (settingsFlag || loc1.getWorld().equals(loc2.getWorld())) {
			// Example: (0.5, 0.5, 0.5) to (2.9, 0.1, 0.0) floors to (0,0,0) and (2,0,0), giving
			// 2.0.
			Location block1 = settingsFlag ? loc1 : new Location(loc1.getWorld(), Math.floor(loc1.getX()), Math.floor(loc1.getY()), Math.floor(loc1.getZ()));
			Location block2 = settingsFlag ? loc2 : new Location(loc2.getWorld(), Math.floor(loc2.getX()), Math.floor(loc2.getY()), Math.floor(loc2.getZ()));
			return block1.distance(block2);
		}
		return 0.0;
	}

	/**
	 * Plain Euclidean distance between two points given as separate coordinates.
	 */
	private static double distance3D(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Math.sqrt(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0) + Math.pow(z1 - z2, 2.0));
	}
}
