// Stand-in for ProtocolLib's WrappedWatchableObject (com.comphenix.protocol.wrappers): one entry of an entity's metadata.
package com.comphenix.protocol.wrappers;

/**
 * Keeps values as given; ProtocolLib's class converts them to wrappers.
 */
public class WrappedWatchableObject {
    private final int index;
    private Object value;

    public WrappedWatchableObject(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return index + "=" + value;
    }
}
