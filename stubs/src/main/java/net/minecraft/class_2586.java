// Stand-in for Minecraft's BlockEntity (class_2586): data kept at a block's position, saved through write and read views.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    @Nullable
    protected class_1937 field_11863;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public class_2591<?> getType() {
        return type;
    }

    /**
     * This marks the whole world unsaved, so all its blocks are written at the next save;
     * Minecraft marks only the chunk holding this block entity.
     */
    public void method_5431() {
        if (field_11863 != null) {
            field_11863.unsaved = true;
        }
    }

    void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    protected void method_11007(class_11372 view) {
    }

    protected void method_11014(class_11368 view) {
    }

    public JsonObject writeData() {
        JsonObject json = new JsonObject();
        method_11007(new class_11372() {
            @Override
            public <T> void method_71477(String key, Codec<T> codec, @Nullable T value) {
                if (value != null) {
                    json.add(key, codec.encode(value));
                }
            }
        });
        return json;
    }

    void readData(JsonObject json) {
        method_11014(new class_11368() {
            @Override
            public <T> Optional<T> method_71426(String key, Codec<T> codec) {
                return json.has(key) ? Optional.of(codec.decode(json.get(key))) : Optional.empty();
            }
        });
    }
}
