/* Stand-in for Minecraft's Packet (intermediary class_2596): something the server sends a client; the stand-in host delivers it. */
package net.minecraft;

/**
 * Declares no methods, unlike Minecraft's Packet.
 */
public interface class_2596<T> {
}
