// Stand-in for Minecraft's Items (class_1802): the items the server knows.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8801 = new class_1792("glowstone");
}
