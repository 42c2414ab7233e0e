/* Stand-in for Minecraft's Arm (intermediary class_1306). */
package net.minecraft;

public enum class_1306 {
    /** LEFT */
    field_6182,
    /** RIGHT */
    field_6183;
}
