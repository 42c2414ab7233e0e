/* Stand-in for Minecraft's DamageType (intermediary class_8110): a data-driven kind of damage (message id and exhaustion). */
package net.minecraft;

/**
 * Minecraft's DamageType also has scaling, effects and a death message type.
 */
public record class_8110(String msgId, float exhaustion) {
}
