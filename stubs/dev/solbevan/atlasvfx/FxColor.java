/* Stand-in for atlasvfx's FxColor: RGB colour helpers. */
package dev.solbevan.atlasvfx;

public final class FxColor {
    private FxColor() {
    }

    /** Per-channel blend of two 0xRRGGBB colours; t = 0 gives a, 1 gives b. */
    public static int mix(int a, int b, float t) {
        int out = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int ca = a >> shift & 0xFF, cb = b >> shift & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }
}
