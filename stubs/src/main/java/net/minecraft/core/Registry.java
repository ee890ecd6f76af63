// Stand-in for Minecraft's Registry: values by id, in registration order.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    /**
     * A duplicate key overwrites the value here, where Minecraft throws.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.byId.put(key.identifier(), value);
        registry.keys.put(value, key.identifier());
        return value;
    }

    /**
     * Unknown ids give null, where Minecraft's block registry gives air.
     */
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
