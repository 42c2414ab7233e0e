/* Stand-in for Minecraft's TextRenderer (intermediary class_327): text widths from a small fixed-width font table. */
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /** Advance of one character in pixels: the default font's glyph width plus one pixel of spacing. */
    private static int advance(char c) {
        switch (c) {
            case 'i': case '!': case '.': case ',': case ':': case ';': case '|': case '\'':
                return 2;
            case 'l': case '`':
                return 3;
            case ' ': case 'I': case 't': case '[': case ']': case '(': case ')': case '"': case '*':
                return 4;
            case 'f': case 'k': case '<': case '>': case '{': case '}':
                return 5;
            case '@': case '~':
                return 7;
            default:
                return 6;
        }
    }

    /**
     * Formatting codes count as text here; Minecraft's renderer gives them no width.
     */
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += advance(text.charAt(i));
        }
        return width;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** The longest start of {@code text} that fits in {@code width} pixels. */
    public String method_27523(String text, int width) {
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            used += advance(text.charAt(i));
            if (used > width) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
