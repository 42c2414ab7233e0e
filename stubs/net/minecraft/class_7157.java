/* Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): passed to command registration, unused here. */
package net.minecraft;

/**
 * Empty here; Minecraft's gives registry wrappers.
 */
public interface class_7157 {
}
