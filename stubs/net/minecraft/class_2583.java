/* Stand-in for Minecraft's Style (intermediary class_2583): an immutable text colour plus bold/italic/underline flags. */
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, false, false, false, false, false);
    /**
     * Only a colour and five format flags are held; Minecraft's Style also carries click and hover
     * events, an insertion and a font, which this stub drops.
     */
    private final class_5251 color;
    private final boolean bold, italic, underlined, strikethrough, obfuscated;

    private class_2583(class_5251 color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** getColor: null when unset */
    public class_5251 method_10973() {
        return color;
    }

    /** withColor(TextColor) */
    public class_2583 method_27703(class_5251 c) {
        return new class_2583(c, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withColor(rgb) */
    public class_2583 method_36139(int rgb) {
        return method_27703(class_5251.method_27717(rgb));
    }

    /** withColor(Formatting) */
    public class_2583 method_10977(class_124 formatting) {
        return method_27703(formatting == null ? null : class_5251.method_27718(formatting));
    }

    /** withFormatting: a colour replaces the colour, a modifier switches on, RESET clears */
    public class_2583 method_27706(class_124 f) {
        if (f == class_124.field_1070) return field_24360;
        if (f.method_543()) return method_10977(f);
        return new class_2583(color, bold || f == class_124.field_1067, italic || f == class_124.field_1056,
                underlined || f == class_124.field_1073, strikethrough || f == class_124.field_1055, obfuscated || f == class_124.field_1051);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(s.color, color) && s.bold == bold && s.italic == italic
                && s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        // Only the colour and the bold and italic flags are printed, while Minecraft's Style also
        // lists its other set formatting.
        return "Style{color=" + color + (bold ? ",bold" : "") + (italic ? ",italic" : "") + "}";
    }
}
