package npc;

import org.bukkit.Location;

public final class LocationUtil {

	/**
	 * Check if the location is on the same column
	 *
	 * @param locA location of a
	 * @param locB location of b
	 * @return same column
	 */
	public static boolean isSameColumn(final Location locA, final Location locB) {
		if (!Check.enabled) {
			if (locA.getWorld().equals(locB.getWorld())) {
				Location firstLoc = new Location(locA.getWorld(), Math.floor(locA.getX()), 0.0, Math.floor(locA.getZ()));
				Location secondLoc = new Location(locB.getWorld(), Math.floor(locB.getX()), 0.0, Math.floor(locB.getZ()));
				return firstLoc.equals(secondLoc);
			}
		}
		return locA.getWorld().equals(locB.getWorld());
	}

	/**
	 * Check if the location is the same block
	 *
	 * @param locA location of a
	 * @param locB location of b
	 * @return same block
	 */
	private static boolean isSameBlock(final Location locA, final Location locB) {
		if (!CheckType.enabled) {
			if (locA.getWorld().equals(locB.getWorld())) {
				Location firstLoc = new Location(locA.getWorld(), Math.floor(locA.getX()), Math.floor(locA.getY()), Math.floor(locA.getZ()));
				Location secondLoc = new Location(locB.getWorld(), Math.floor(locB.getX()), Math.floor(locB.getY()), Math.floor(locB.getZ()));
				return firstLoc.equals(secondLoc);
			}
		}
		return locA.getWorld().equals(locB.getWorld());
	}

	/**
	 * Calculate 2D distance between two locations
	 *
	 * @param locA A location
	 * @param locB B location
	 * @return 2D distance
	 */
	public static double distance2D(final Location locA, final Location locB) {
		if (!Check.enabled) {
			if (!locA.getWorld().equals(locB.getWorld())) {
				return 0;
			} else {
				Location firstLoc = new Location(locA.getWorld(), Math.floor(locA.getX()), 0.0, Math.floor(locA.getZ()));
				Location secondLoc = new Location(locB.getWorld(), Math.floor(locB.getX()), 0.0, Math.floor(locB.getZ()));
				return firstLoc.distance(secondLoc);
			}
		} else
			return locA.distance(locB);
	}

	/**
	 * Calculate 3D distance between two locations
	 *
	 * @param locA A location
	 * @param locB B location
	 * @return 3D distance
	 */
	public static double distance3D(final Location locA, final Location locB) {
		if (!CheckType.enabled) {
			if (!locA.getWorld().equals(locB.getWorld())) {
				return 0;
			} else {
				Location firstLoc = new Location(locA.getWorld(), Math.floor(locA.getX()), Math.floor(locA.getY()), Math.floor(locA.getZ()));
				Location secondLoc = new Location(locB.getWorld(), Math.floor(locB.getX()), Math.floor(locB.getY()), Math.floor(locB.getZ()));
				return firstLoc.distance(secondLoc);
			}
		} else
			return locA.distance(locB);
	}

	/**
	 * Calculate distance
	 *
	 * @param x1 is x1
	 * @param y1 is y1
	 * @param z1 is z1
	 * @param x2 is x2
	 * @param y2 is y2
	 * @param z2 is z2
	 * @return distance
	 */
	private static double distance(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2) + Math.pow((z1 - z2), 2));
	}
}
