// Stand-in for Minecraft's PersistentStateManager (class_26): a world's persistent states by id.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final Map<String, class_10741<?>> types = new HashMap<>();
    private final JsonObject saved;

    public class_26(JsonObject saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        types.put(type.id(), type);
        return (T) states.computeIfAbsent(type.id(), id -> saved.has(id) ? type.codec().decode(saved.get(id)) : type.constructor().get());
    }

    @SuppressWarnings("unchecked")
    public JsonObject save() {
        // This stub returns JSON instead of writing files and leaves dirty flags set, unlike
        // Minecraft, which writes files and clears the flags.
        JsonObject json = saved.deepCopy();
        states.forEach((id, state) -> {
            if (state.isDirty()) {
                json.add(id, ((class_10741<class_18>) types.get(id)).codec().encode(state));
            }
        });
        return json;
    }
}
