// Stand-in for ProtocolLib.
package com.comphenix.protocol.reflect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StructureModifier<T> {
    private final Map<Integer, T> fields = new ConcurrentHashMap<>();

    public T read(int index) { return fields.get(index); }

    /**
     * Takes any index, unlike ProtocolLib, which throws.
     */
    public StructureModifier<T> write(int index, T value) {
        fields.put(index, value);
        return this;
    }
}
