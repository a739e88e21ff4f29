/*
 * Tracks how far each player has dropped since they last stood on something, updating on every
 * move event. onPlayerMove keeps one Vector2D per player in a static map, with y as the reference
 * height and x as the distance fallen below it. The reference is reset whenever
 * isStandingOnSurface says the player is supported, or when the player is level with it or above
 * it. isStandingOnSurface checks soul sand, then the block below, then neighbouring blocks near
 * the edge of the player's column.
 */
package npc;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class FallTracker {
	/**
	 * Raw map from Player to Vector2D, shared by all calls, so each read casts the value back to
	 * Vector2D.
	 */
	public static HashMap trackedPlayers = new HashMap();

	/**
	 * Fraction is taken from yBlock, not y, so at yBlock 64.5 the result is true for any y.
	 */
	private static boolean isNearBlockEdge(final double y, final double yBlock) {
		final double yFraction = yBlock - Math.floor(yBlock);
		return y == yBlock
				|| yFraction == 0.5D
				|| yFraction == 0.875D
				|| yFraction == 0.1875D;
	}

	/**
	 * Checks run in order and the first match wins: soul sand at feet, then a non-air block below
	 * at a matching height, then, only for air below and at feet at a whole-number y, the eight
	 * diagonal and side neighbours below.
	 */
	public static boolean isStandingOnSurface(final Location targetLocation) {
		Material standingOnType = targetLocation.getBlock().getRelative(BlockFace.DOWN).getType();
		Block feetBlock = targetLocation.getBlock();
		if (feetBlock.getType() == Material.SOUL_SAND) {
			return true;
		}

		Material blockBelowType = targetLocation.getBlock().getRelative(BlockFace.DOWN).getType();
		if (blockBelowType != Material.AIR) {
			// A block location sits on whole coordinates, so blockY == y means y is a whole
			// number; otherwise fractions 0.5, 0.875 or 0.1875 match partial-height blocks, e.g. y
			// 64.5 gives 0.5.
			double blockY = feetBlock.getLocation().getY();
			double y = targetLocation.getY();
			double yFraction = y - Math.floor(y);
			// standing exactly on the block or at one of the partial block heights
			if (blockY == y
					|| yFraction == 0.5D
					|| yFraction == 0.875D
					|| yFraction == 0.1875D) {
				return true;
			}
		}

		Material blockAtFeet = targetLocation.getBlock().getType();
		// Reaching here with a non-air block below means its height test failed, so the player
		// counts as unsupported.
		if (standingOnType != Material.AIR) {
			return false;
		}
		if (blockAtFeet != Material.AIR) {
			return false;
		}
		// Edge support is only considered when the player's y is a whole number.
		if (feetBlock.getLocation().getY() != targetLocation.getY()) {
			return false;
		}

		// position inside the block column, x from its east face and z from its north face, used to
		// decide which neighbouring blocks can carry the player
		double xFraction = Math.floor(targetLocation.getX()) + 1.0D - targetLocation.getX();
		// At x 10.2 and z 5.1, xFraction is 0.8 and zFraction 0.1, which puts the player near the
		// west and north faces.
		double zFraction = targetLocation.getZ() - Math.floor(targetLocation.getZ());
		Block northEast = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH_EAST);
		Block north = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH);
		Block northWest = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH_WEST);
		Block west = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST);
		Block southWest = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH_WEST);
		Block south = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH);
		Block southEast = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH_EAST);
		Block east = targetLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST);

		// Each test pairs a neighbour with the 0.3-wide band next to it; for the example above,
		// north is tried before north-west.
		if (xFraction <= 0.3D && xFraction >= 0.0D && zFraction <= 0.3D && zFraction >= 0.0D
				&& northEast.getType() != Material.AIR) {
			return true;
		}
		if (xFraction <= 1.0D && xFraction >= 0.0D && zFraction <= 0.3D && zFraction >= 0.0D
				&& north.getType() != Material.AIR) {
			return true;
		}
		if (xFraction >= 0.7D && zFraction <= 0.3D && zFraction >= 0.0D
				&& northWest.getType() != Material.AIR) {
			return true;
		}
		if (zFraction <= 1.0D && zFraction >= 0.0D && xFraction >= 0.7D
				&& west.getType() != Material.AIR) {
			return true;
		}
		if (xFraction >= 0.7D && zFraction >= 0.7D
				&& southWest.getType() != Material.AIR) {
			return true;
		}
		// xFraction is always between 0 and 1, so only zFraction limits the south test.
		if (xFraction >= 0.0D && zFraction >= 0.7D
				&& south.getType() != Material.AIR) {
			return true;
		}
		if (xFraction <= 0.3D && zFraction >= 0.7D
				&& southEast.getType() != Material.AIR) {
			return true;
		}
		if (xFraction <= 0.3D && zFraction >= 0.0D
				&& east.getType() != Material.AIR) {
			return true;
		}
		return false;
	}

	public static boolean isPlayerOnSurface(final Player player) {
		return isStandingOnSurface(player.getLocation());
	}

	/**
	 * Returns true only when all eight blocks around the block under the player are air; it reads
	 * the player's location again for each one.
	 */
	private static boolean isAirAroundFeet(final Player player) {
		Block block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.EAST);
		Material eastType = block.getType();
		block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.WEST);
		Material westType = block.getType();
		block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH);
		Material northType = block.getType();
		block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH);
		Material southType = block.getType();
		block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH_EAST);
		Material northEastType = block.getType();
		block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH_WEST);
		Material northWestType = block.getType();
		block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH_EAST);
		Material southEastType = block.getType();
		block = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH_WEST);
		Material southWestType = block.getType();
		return eastType == Material.AIR && westType == Material.AIR && northType == Material.AIR
				&& southType == Material.AIR && northEastType == Material.AIR
				&& northWestType == Material.AIR && southEastType == Material.AIR
				&& southWestType == Material.AIR;
	}

	public static void onPlayerMove(final PlayerMoveEvent event) {
		Player player = event.getPlayer();
		double height;
		// First event for a player stores the current height with zero distance.
		if (!trackedPlayers.containsKey(player)) {
			final Vector2D info = new Vector2D();
			info.x = 0.0D;
			info.y = player.getLocation().getY();
			trackedPlayers.put(player, info);
		} else if (isPlayerOnSurface(player)) {
			Vector2D info = (Vector2D) trackedPlayers.get(player);
			info.x = 0.0D;
			info.y = player.getLocation().getY();
			trackedPlayers.put(player, info);
		} else {
			height = player.getLocation().getY();
			if (((Vector2D) trackedPlayers.get(player)).y > height) {
				// distance fallen since the last recorded height
				height = ((Vector2D) trackedPlayers.get(player)).y - height;
				Vector2D info = (Vector2D) trackedPlayers.get(player);
				info.x = height;
				trackedPlayers.put(player, info);
			} else {
				Vector2D info = (Vector2D) trackedPlayers.get(player);
				info.x = 0.0D;
				info.y = player.getLocation().getY();
				trackedPlayers.put(player, info);
			}
		}
	}
}
