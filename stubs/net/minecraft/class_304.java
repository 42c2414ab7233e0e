/* Stand-in for Minecraft's KeyBinding (intermediary class_304): a named key with a held state and a queue of clicks. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    /** Every binding made, by translation key, so the host can press them by name. */
    public static final Map<String, class_304> field_1657 = new LinkedHashMap<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        field_1657.put(translationKey, this);
    }

    /** Takes one queued click, if any. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** A key press (up to down) also queues one click, as the keyboard handler does. */
    public void method_23481(boolean pressed) {
        if (pressed && !this.pressed) {
            timesPressed++;
        }
        this.pressed = pressed;
    }

    public boolean method_1415() {
        return code == -1;
    }

    public String method_1431() {
        return translationKey;
    }

    @Override
    public String toString() {
        return translationKey + " (" + type + " " + code + ")";
    }
}
