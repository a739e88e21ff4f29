package npc;

import org.bukkit.Location;

/** A packet counter of MovementTracker: the count in the current window, its start and place. */
final class PlayerRecord {
    int count;
    long timestamp;
    Location location;

    /**
     * The tracker is not kept, and the fields start at 0, 0 and null.
     */
    PlayerRecord(MovementTracker tracker) {
    }
}
