// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the server's registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public <E> void put(class_5321<? extends class_2378<? extends E>> key, class_2378<E> registry) {
        registries.put(key, registry);
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // A key that was never put gives null in this stub, unlike Minecraft, whose lookup throws
        // IllegalStateException.
        return (class_2378<E>) registries.get(key);
    }
}
