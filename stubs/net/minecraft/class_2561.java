/* Stand-in for Minecraft's Text (intermediary class_2561): literal or translated text with a style and siblings. */
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** The plain string: translations resolved through standin.Lang, siblings appended. */
    String getString();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** copy */
    class_5250 method_27661();

    /** literal(string) */
    static class_5250 method_43470(String string) {
        return class_5250.literal(string);
    }

    /** translatable(key) */
    static class_5250 method_43471(String key) {
        return class_5250.translatable(key, new Object[0]);
    }

    /** translatable(key, args) */
    static class_5250 method_43469(String key, Object... args) {
        return class_5250.translatable(key, args);
    }

    /** empty() */
    static class_5250 method_43473() {
        return class_5250.literal("");
    }
}
