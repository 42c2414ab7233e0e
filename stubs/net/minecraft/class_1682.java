/* Stand-in for Minecraft's ThrownEntity (intermediary class_1682): the base of thrown projectiles (subclasses fly themselves). */
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) {
        super(type, world);
    }
}
