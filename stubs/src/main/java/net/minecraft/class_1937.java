// Stand-in for Minecraft's World (class_1937): block states, block entities and redstone power by position;
// a changed block or a block entity marked dirty makes its blocks unsaved, as a chunk is.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.of("overworld");
    public static final class_5321<class_1937> field_25180 = class_5321.of("the_nether");

    protected final MinecraftServer server;
    private final class_5321<class_1937> key;
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_2338, Integer> power = new HashMap<>();
    protected boolean unsaved;

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public enum class_7867 {
        field_40888
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * This always returns true, even when the new state equals the old one; Minecraft returns
     * false for an unchanged block.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        unsaved = true;
        if (state.method_26204() == class_2246.field_10124) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null && old.method_26204() == state.method_26204()) {
            blockEntity.setCachedState(state);
        } else {
            blockEntities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                addBlockEntity(provider.method_10123(pos, state));
            }
        }
        return true;
    }

    protected void addBlockEntity(@Nullable class_2586 blockEntity) {
        if (blockEntity != null) {
            blockEntity.setWorld(this);
            blockEntities.put(blockEntity.method_11016(), blockEntity);
        }
    }

    @Nullable
    public class_2586 getBlockEntity(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_2586> Optional<T> method_35230(class_2338 pos, class_2591<T> type) {
        class_2586 blockEntity = blockEntities.get(pos);
        return blockEntity != null && blockEntity.getType() == type ? Optional.of((T) blockEntity) : Optional.empty();
    }

    /**
     * The drop flag is ignored and no items drop, unlike Minecraft, which drops the block's items
     * when it is true.
     */
    public boolean method_22352(class_2338 pos, boolean drop) {
        if (method_8320(pos).method_26204() == class_2246.field_10124) {
            return false;
        }
        method_8501(pos, class_2246.field_10124.method_9564());
        System.out.println("Block broken at " + pos + " in " + key);
        return true;
    }

    /**
     * This only prints a line, while Minecraft's explosion also damages nearby entities.
     */
    public void method_8437(@Nullable class_1657 entity, double x, double y, double z, float power, class_7867 sourceType) {
        System.out.println("Explosion at " + x + " " + y + " " + z + " in " + key + ", power " + power);
    }

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("Sound " + sound.id() + " at " + pos + " in " + key);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5455 method_30349() {
        return server.getRegistryManager();
    }

    public int method_49809(class_2338 pos) {
        return power.getOrDefault(pos, 0);
    }

    public void setPower(class_2338 pos, int strength) {
        power.put(pos, strength);
    }
}
