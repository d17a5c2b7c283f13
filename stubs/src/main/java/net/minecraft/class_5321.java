// Stand-in for Minecraft's RegistryKey (class_5321): names an entry of a registry.
package net.minecraft;

public record class_5321<T>(class_2960 value) {
    public static <T> class_5321<T> of(String id) {
        return new class_5321<>(class_2960.method_60654(id));
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
