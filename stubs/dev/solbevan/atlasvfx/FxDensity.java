/* Stand-in for atlasvfx's FxDensity: the particle density setting effects scale their mote counts by. */
package dev.solbevan.atlasvfx;

public enum FxDensity {
    FULL(1f);

    private final float factor;

    FxDensity(float factor) {
        this.factor = factor;
    }

    public float effective() {
        return factor;
    }
}
