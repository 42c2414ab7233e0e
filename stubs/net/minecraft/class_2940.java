/* Stand-in for Minecraft's TrackedData (intermediary class_2940): an id in an entity's synched data, with its handler. */
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> handler) {
}
