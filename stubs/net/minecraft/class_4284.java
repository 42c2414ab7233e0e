/* Stand-in for Minecraft's DataFixTypes (intermediary class_4284): no data fixing happens in the stand-in, so no kinds are listed. */
package net.minecraft;

public enum class_4284 {
}
