/*
 * Each counter map returns 0 for an unseen key and adds under the object's lock, so concurrent
 * adds are not lost. The alerts list has no lock of its own here; ActionHandler adds to it while
 * holding this profile's lock.
 */
package npc;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A player's profile: violations per check, named action counts and the alerts raised. */
public final class ViewerTracker {
    private final Map<CheckType, Integer> violations = new EnumMap<CheckType, Integer>(CheckType.class);
    private final Map<String, Integer> actions = new HashMap<String, Integer>();
    final List<Alert> alerts = new ArrayList<Alert>();

    public synchronized int getViolations(CheckType check) {
        Integer count = violations.get(check);
        return count == null ? 0 : count;
    }

    synchronized void addViolations(CheckType check, int amount) {
        // The lock is re-entrant, so the inner getViolations call does not block. A negative
        // amount lowers the count.
        violations.put(check, getViolations(check) + amount);
    }

    public synchronized void add(String action, int amount) {
        actions.put(action, count(action) + amount);
    }

    public synchronized int count(String action) {
        Integer count = actions.get(action);
        return count == null ? 0 : count;
    }
}
