/* Stand-in for Minecraft's Profiler (intermediary class_3695): handed to reloaders; nothing here measures. */
package net.minecraft;

public interface class_3695 {
}
