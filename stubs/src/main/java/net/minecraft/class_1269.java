// Stand-in for Minecraft's ActionResult (class_1269): what using a block or item came to.
package net.minecraft;

public enum class_1269 {
    field_5811, field_5812, field_5814, field_21466, field_52422, field_52423
}
