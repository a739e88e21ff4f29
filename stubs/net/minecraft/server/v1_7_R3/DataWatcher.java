// Stand-in for the 1.7 (v1_7_R3) server's DataWatcher: an entity's metadata values by index.
package net.minecraft.server.v1_7_R3;

import net.minecraft.server.standin.NmsDataWatcher;
import net.minecraft.server.standin.NmsEntity;

public class DataWatcher extends NmsDataWatcher {

    public DataWatcher(NmsEntity owner) {
        super(owner);
    }

    /** Sets metadata value number index (each index once). */
    public void a(int index, Object value) {
        add(index, value);
    }
}
