// Stand-in for Minecraft's Blocks (class_2246): the blocks the server knows.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_23152 = new class_4969("respawn_anchor");
}
