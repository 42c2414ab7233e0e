/* Stand-in for Minecraft's SimpleOption (intermediary class_7172): one option value. */
package net.minecraft;

public class class_7172<T> {
    /**
     * Fixed once built; Minecraft's SimpleOption also has setValue.
     */
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }
}
