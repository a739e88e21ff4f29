// Stand-in for ProtocolLib's StructureModifier (com.comphenix.protocol.reflect): reads and writes one kind of a packet's fields.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {
    private final List<T> fields;   // the packet's own list: writes go straight into the packet

    public StructureModifier(List<T> fields) {
        this.fields = fields;
    }

    /** The field at this index, or null past the last one. */
    public T read(int index) {
        // Out of range, ProtocolLib throws FieldAccessException; this stub gives null.
        return index < fields.size() ? fields.get(index) : null;
    }

    /** Sets the field at this index; the list grows (with nulls) to reach it. */
    public StructureModifier<T> write(int index, T value) {
        while (fields.size() <= index) {
            fields.add(null);
        }
        fields.set(index, value);
        return this;
    }

    /** A copy of all the fields, in order. */
    public List<T> getValues() {
        return new ArrayList<T>(fields);
    }

    public int size() {
        return fields.size();
    }
}
