// Stand-in for Polymer's PolymerBlockUtils: records the block entity types that stay server-side.
package eu.pb4.polymer.core.api.block;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2591;

public final class PolymerBlockUtils {
    private static final Set<class_2591<?>> BLOCK_ENTITY_TYPES = new HashSet<>();

    public static void registerBlockEntity(class_2591<?>... types) {
        // Only records the types here; Polymer itself also keeps them from clients.
        BLOCK_ENTITY_TYPES.addAll(Arrays.asList(types));
    }
}
