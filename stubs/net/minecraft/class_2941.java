/* Stand-in for Minecraft's TrackedDataHandler (intermediary class_2941): the kind of value a tracked data slot holds. */
package net.minecraft;

public interface class_2941<T> {
    /** copy: values handed between trackers (all stand-in kinds are immutable) */
    default T method_12714(T value) {
        return value;
    }
}
