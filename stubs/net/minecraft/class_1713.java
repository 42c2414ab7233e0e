/* Stand-in for Minecraft's SlotActionType (intermediary class_1713): the kinds of menu click handled here. */
package net.minecraft;

/**
 * Only two click kinds here; Minecraft's SlotActionType also has swap, clone, throw, quick craft
 * and pickup all.
 */
public enum class_1713 {
    /** PICKUP: left (button 0) or right (button 1) click. */
    field_7790,
    /** QUICK_MOVE: shift-click. */
    field_7794
}
