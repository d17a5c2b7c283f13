// Stand-in for Minecraft's Block (class_2248): a block by name, its default state and what using it does.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    private static final Map<String, class_2248> BY_ID = new HashMap<>();
    private final class_2960 id;
    private final class_2680 defaultState;

    public class_2248(String path, class_2758... properties) {
        this.id = class_2960.method_60654(path);
        Map<class_2758, Integer> values = new LinkedHashMap<>();
        for (class_2758 property : properties) {
            values.put(property, property.min());
        }
        this.defaultState = new class_2680(this, values);
        BY_ID.put(id.toString(), this);
    }

    /**
     * An unknown id gives null here, while Minecraft's block registry falls back to air.
     */
    public static class_2248 byId(String id) {
        return BY_ID.get(class_2960.method_60654(id).toString());
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        return class_1269.field_52423;
    }

    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
