package npc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/** MovementCheck's record of a fall: where it started, the fall-distance samples, whether judged. */
final class FallRecord {
    Location location;
    List<Float> fallDistances = new ArrayList<Float>();
    boolean judged;

    /**
     * Starts with no location, an empty sample list and judged false.
     */
    FallRecord(MovementCheck owner) {
    }
}
