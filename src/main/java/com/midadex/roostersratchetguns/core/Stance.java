package com.midadex.roostersratchetguns.core;

/**
 * The pose a gun's holder shows for one frame.
 */
public enum Stance {
    /** Neither cranking nor ready to fire. */
    NONE,
    /** Ready to fire. */
    READY,
    /** Within {@link #CRANK_TICKS} of the last wind. */
    CRANKING;

    /** Length of a crank, in ticks. */
    public static final int CRANK_TICKS = 6;

    /** The stance for one frame. */
    public static Stance of(GunProfile profile, GunState state, long now, boolean swinging) {
        // Cranking takes priority, so a gun mid-crank never shows READY even when it can fire.
        if (isCranking(state, now)) {
            return CRANKING;
        }
        if (!swinging && TensionRules.canFire(profile, state)) {
            return READY;
        }
        return NONE;
    }

    /** Whether the last wind happened within the last {@link #CRANK_TICKS} ticks. */
    public static boolean isCranking(GunState state, long now) {
        long since = now - state.lastWindTick();
        // A negative value for since, meaning the last wind lies in the future, counts as not
        // cranking.
        return since >= 0 && since < CRANK_TICKS;
    }

    /** Crank progress for interpolated rendering: 0 at the crank's start, 1 once it completes. */
    public static float crankProgress(GunState state, long now, float partialTick) {
        // If the last wind is NEVER, the elapsed value is huge and the result clamps to 1.
        float elapsed = (now - state.lastWindTick()) + partialTick;
        // For example, 3 ticks plus a partial tick of 0.5 gives 3.5 / 6, or about 0.58.
        return Math.max(0.0f, Math.min(1.0f, elapsed / CRANK_TICKS));
    }
}
