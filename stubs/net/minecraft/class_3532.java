/* Stand-in for Minecraft's MathHelper (intermediary class_3532): plain maths helpers. */
package net.minecraft;

/**
 * Sine and cosine come straight from Math here, unlike Minecraft's MathHelper, which reads them
 * from a precomputed lookup table and so is approximate.
 */
public final class class_3532 {
    private class_3532() {
    }

    public static float method_15374(float v) {
        return (float) Math.sin(v);
    }

    public static float method_15362(float v) {
        return (float) Math.cos(v);
    }

    public static int method_15357(double v) {
        return (int) Math.floor(v);
    }

    public static int method_15340(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15350(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /** lerp(delta, start, end) for floats */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp(delta, start, end) for doubles */
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
