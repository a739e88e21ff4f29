package npc;

import org.bukkit.Location;

/** MovementCheck's record of a rise: the ground it started from, since when, and its token. */
final class RiseRecord {
    Location location;
    long since;
    int token;

    /**
     * The owner is not kept, and records are told apart only by token.
     */
    RiseRecord(MovementCheck owner) {
    }
}
