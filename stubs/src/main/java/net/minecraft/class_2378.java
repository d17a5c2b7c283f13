// Stand-in for Minecraft's Registry (class_2378), with Fabric API's addAlias: values by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<class_2960, class_2960> aliases = new HashMap<>();

    /**
     * Registering an id again just overwrites it here, and nothing is frozen, while Minecraft's
     * registries reject both.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public void addAlias(class_2960 oldId, class_2960 newId) {
        aliases.put(oldId, newId);
    }

    public T get(class_2960 id) {
        return byId.get(aliases.getOrDefault(id, id));
    }

    public class_2960 getId(T value) {
        return ids.get(value);
    }

    public class_6880<T> method_46747(class_5321<T> key) {
        T value = get(key.value());
        if (value == null) {
            throw new NoSuchElementException("Missing key in registry: " + key);
        }
        return new class_6880<>(value);
    }
}
