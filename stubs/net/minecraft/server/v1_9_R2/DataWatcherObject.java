// Stand-in for the 1.9 (v1_9_R2) server's DataWatcherObject: the key of one entity metadata value (its index).
package net.minecraft.server.v1_9_R2;

import net.minecraft.server.standin.NmsDataWatcher;

public class DataWatcherObject<T> extends NmsDataWatcher.Key {

    /** @param serializer how the value goes on the wire; the plug-in passes null and the stand-in needs none */
    public DataWatcherObject(int index, Object serializer) {
        super(index);
    }
}
