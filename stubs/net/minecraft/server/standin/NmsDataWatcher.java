// Stand-in shared body of the versioned server DataWatcher (net.minecraft.server.<v>.DataWatcher): entity metadata, index -> value.
package net.minecraft.server.standin;

import java.util.Map;
import java.util.TreeMap;

/** Metadata values by index (0 = flag byte, 6 = health, as the plug-in writes them). Each index can be set once. */
public abstract class NmsDataWatcher {
    private final Map<Integer, Object> values = new TreeMap<Integer, Object>();

    /** @param owner the entity the metadata belongs to; the plug-in passes null, and the stand-in does not need it */
    protected NmsDataWatcher(NmsEntity owner) {
    }

    /** Called by the versioned a(int, Object) (1.7, 1.8) and register(DataWatcherObject, T) (1.9). */
    protected void add(int index, Object value) {
        if (values.containsKey(index)) {
            throw new IllegalArgumentException("metadata index " + index + " is already set");
        }
        values.put(index, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    /** Shared body of the 1.9 DataWatcherObject: the key of one metadata value. */
    public abstract static class Key {
        private final int index;

        protected Key(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
