/* Stand-in for Minecraft's Monster (intermediary class_1569): marks hostile mobs. */
package net.minecraft;

public interface class_1569 {
}
