package com.midadex.roostersratchetguns.core;

import net.minecraft.class_3542;

public enum WindPhase implements class_3542 {
    IDLE("idle"),
    /** A rhythmic cranking: each press schedules the next at {@code beatTick}. */
    WINDING("winding"),
    /** Stumble lockout after charging too early; cannot crank until it ends. */
    STUMBLE("stumble");

    private final String name;

    WindPhase(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    public static WindPhase byOrdinal(int i) {
        WindPhase[] v = values();
        // floorMod wraps any int, including negatives, into a valid constant, so bad synced data
        // never throws.
        return v[Math.floorMod(i, v.length)];
    }
}
