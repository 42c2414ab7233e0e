package com.midadex.roostersratchetguns.core;

/**
 * Pure, stateless rules for a gun's rounds: whether it can fire, what a shot spends, the
 * fill fraction and the headroom left. Nothing mutates.
 */
public final class TensionRules {
    private TensionRules() {}

    /** Whether enough rounds are loaded for one shot. */
    public static boolean canFire(GunProfile profile, GunState state) {
        return state.rounds() >= profile.ammoPerShot();
    }

    /** Clamps a signed round count into {@code [0, capacity]}. */
    public static int clamp(GunProfile profile, int rounds) {
        // A capacity below 0 makes every result 0.
        return Math.max(0, Math.min(profile.capacity(), rounds));
    }

    /** The state after spending {@code spent} rounds, floored at empty. */
    public static GunState afterShot(GunProfile profile, GunState state, int spent) {
        // Capacity is not checked here, so spending a negative amount can raise rounds above
        // capacity.
        return state.withRounds(Math.max(0, state.rounds() - spent));
    }

    /** Loaded fraction of capacity, in {@code [0, 1]}. */
    public static float fill(GunProfile profile, GunState state) {
        // Rounds are clamped first, so an overfilled gun reads 1 and never more; a capacity of 0
        // or less reads 0.
        return profile.capacity() <= 0 ? 0.0f
                : (float) clamp(profile, state.rounds()) / profile.capacity();
    }

    /** How many more rounds the gun can take. */
    public static int room(GunProfile profile, GunState state) {
        // Rounds above capacity give 0 room, never a negative number.
        return Math.max(0, profile.capacity() - state.rounds());
    }
}
