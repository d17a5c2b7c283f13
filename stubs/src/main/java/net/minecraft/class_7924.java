// Stand-in for Minecraft's RegistryKeys (class_7924): the key of the world registry.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.of("dimension");
}
