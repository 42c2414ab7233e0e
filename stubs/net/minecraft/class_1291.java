/* Stand-in for Minecraft's StatusEffect (intermediary class_1291): a kind of effect, with its per-tick action. */
package net.minecraft;

public class class_1291 {
    protected class_1291() {
    }

    /** canApplyUpdateEffect: whether the per-tick action runs at this remaining duration */
    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    /** applyUpdateEffect: false ends the effect early */
    public boolean method_5572(class_1309 entity, int amplifier) {
        return true;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }
}
