/* Stand-in for Minecraft's Potion (intermediary class_1842): named effect sets; no potion is ever given here, only custom effects. */
package net.minecraft;

public class class_1842 {
}
