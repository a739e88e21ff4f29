// Stand-in for the 1.9 (v1_9_R1) server's DataWatcher: an entity's metadata values by index.
package net.minecraft.server.v1_9_R1;

import net.minecraft.server.standin.NmsDataWatcher;
import net.minecraft.server.standin.NmsEntity;

public class DataWatcher extends NmsDataWatcher {

    public DataWatcher(NmsEntity owner) {
        super(owner);
    }

    /** Sets the metadata value under the key's index (each index once). */
    public <T> void register(DataWatcherObject<T> key, T value) {
        add(key.getIndex(), value);
    }
}
