/* Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect with amplifier and remaining ticks. */
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1293(class_6880<class_1291> type, int duration) {
        this(type, duration, 0);
    }

    /** copy constructor */
    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier);
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    /** upgrade: a stronger instance replaces this one; an equal one may lengthen it */
    public boolean method_5590(class_1293 that) {
        // Vanilla keeps the weaker, longer instance hidden so it can resume when this one ends;
        // this stub drops it.
        if (that.amplifier > amplifier) {
            amplifier = that.amplifier;
            duration = that.duration;
            return true;
        }
        if (that.amplifier == amplifier && that.duration > duration) {
            duration = that.duration;
            return true;
        }
        return false;
    }

    /** update: runs the effect's action on its cadence and counts down; false once it has run out */
    public boolean method_5585(class_1309 entity) {
        if (duration > 0) {
            if (type.comp_349().method_5552(duration, amplifier) && !type.comp_349().method_5572(entity, amplifier)) {
                return false;
            }
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + (amplifier > 0 ? " x" + (amplifier + 1) : "") + ", duration: " + duration;
    }
}
