package npc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/** MovementCheck's record of a fall: where it started, the fall-distance samples, whether judged. */
final class NpcState {
    Location location;
    List<Float> players = new ArrayList<Float>();
    boolean active;

    NpcState(MovementCheck owner) {
    }
}
