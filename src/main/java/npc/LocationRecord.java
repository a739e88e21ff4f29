/*
 * Groups a block type, location, count, timestamp and index into one record.
 */
package npc;

import org.bukkit.Location;

final class LocationRecord {
	private BlockType blockType;
	private Location location;
	private int count;
	private long timestamp;
	private int index;
	
	LocationRecord(BlockType blockType) {
	}
}
