// Stand-in for Minecraft's BlockState (class_2680): a block and its property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2758, Integer> values;

    public class_2680(class_2248 block, Map<class_2758, Integer> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    /**
     * A property the block lacks ends in a NullPointerException from unboxing here, where
     * Minecraft throws IllegalArgumentException.
     */
    public int method_11654(class_2758 property) {
        return values.get(property);
    }

    /**
     * Any property and value are taken unchecked here, even ones the block lacks, while Minecraft
     * rejects both.
     */
    public class_2680 method_11657(class_2758 property, int value) {
        Map<class_2758, Integer> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public static class_2680 parse(String text) {
        int bracket = text.indexOf('[');
        class_2248 block = class_2248.byId(bracket < 0 ? text : text.substring(0, bracket));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block: " + text);
        }
        class_2680 state = block.method_9564();
        if (bracket >= 0) {
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] nameAndValue = pair.split("=");
                class_2758 property = state.values.keySet().stream().filter(candidate -> candidate.name().equals(nameAndValue[0]))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown property: " + pair));
                int value = Integer.parseInt(nameAndValue[1]);
                if (value < property.min() || value > property.max()) {
                    throw new IllegalArgumentException("Value out of range: " + pair);
                }
                state = state.method_11657(property, value);
            }
        }
        return state;
    }

    @Override
    public String toString() {
        String properties = values.entrySet().stream().map(entry -> entry.getKey().name() + "=" + entry.getValue()).collect(Collectors.joining(","));
        return properties.isEmpty() ? block.toString() : block + "[" + properties + "]";
    }
}
