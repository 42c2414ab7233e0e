/*
 * Names the possible crank-press outcomes and maps a stored ordinal back to one of them.
 */
package com.midadex.roostersratchetguns.core;

/** Result of a crank press. */
public enum WindQuality {NONE, MISS, GOOD, PERFECT;

    public static WindQuality byOrdinal(int i) {
        WindQuality[] v = WindQuality.values();
        // floorMod wraps any int into range, so 4 gives NONE and -1 gives PERFECT.
        return v[Math.floorMod(i, v.length)];
    }
}
