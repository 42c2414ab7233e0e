/* Stand-in for Minecraft's TextColor (intermediary class_5251): an RGB text colour. */
package net.minecraft;

public final class class_5251 {
    private final int rgb;

    private class_5251(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    /** fromRgb */
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb);
    }

    /** fromFormatting: null for modifiers */
    public static class_5251 method_27718(class_124 formatting) {
        return formatting.method_532() == null ? null : new class_5251(formatting.method_532());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5251 c && c.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        // Minecraft names formatting colours here, as "red"; this stub always writes hex.
        return String.format("#%06X", rgb);
    }
}
