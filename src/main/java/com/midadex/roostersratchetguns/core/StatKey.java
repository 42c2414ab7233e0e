package com.midadex.roostersratchetguns.core;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

/**
 * The named stats of a {@link GunProfile}, each with its own sane range and polarity.
 * Wire order is declaration order.
 */
public enum StatKey implements class_3542 {
    /** Round capacity. */
    MAX_TENSION("max_tension", 1.0f, 64.0f, Polarity.HIGHER_BETTER),
    /** Rounds gained per crank. */
    WIND_GAIN("wind_gain", 1.0f, 16.0f, Polarity.HIGHER_BETTER),
    /** Share the beat interval shrinks by for each PERFECT crank in a row. */
    PERFECT_SPEEDUP("perfect_speedup", 0.0f, 0.6f, Polarity.HIGHER_BETTER),
    /** Rounds spent per shot. */
    AMMO_PER_SHOT("ammo_per_shot", 1.0f, 16.0f, Polarity.LOWER_BETTER),

    // cadence
    /** Cadence period in ticks. */
    BEAT_INTERVAL("beat_interval", 1.0f, 40.0f, Polarity.NEUTRAL),
    /** Slack for a good wind, in ticks. */
    GOOD_WINDOW("good_window", 0.0f, 20.0f, Polarity.HIGHER_BETTER),
    /** Slack for a perfect wind, in ticks. */
    PERFECT_WINDOW("perfect_window", 0.0f, 20.0f, Polarity.HIGHER_BETTER),
    /** Ticks of lockout after a stumble. */
    STUMBLE_LOCKOUT("stumble_lockout", 0.0f, 100.0f, Polarity.LOWER_BETTER),
    /** Minimum ticks between shots. */
    FIRE_COOLDOWN("fire_cooldown", 0.0f, 100.0f, Polarity.LOWER_BETTER),

    // combat
    DAMAGE("damage", 0.0f, 1000.0f, Polarity.HIGHER_BETTER),
    RANGE("range", 1.0f, 256.0f, Polarity.HIGHER_BETTER),
    PIERCE("pierce", 0.0f, 16.0f, Polarity.HIGHER_BETTER),
    BOUNCES("bounces", 0.0f, 8.0f, Polarity.HIGHER_BETTER),
    /** Multiplier per pierce; 1.0 is lossless. */
    PIERCE_FALLOFF("pierce_falloff", 0.0f, 1.0f, Polarity.HIGHER_BETTER),
    /** Multiplier per bounce; 1.0 is lossless. */
    BOUNCE_FALLOFF("bounce_falloff", 0.0f, 1.0f, Polarity.HIGHER_BETTER),
    SPREAD("spread", 0.0f, 30.0f, Polarity.LOWER_BETTER),
    PELLETS("pellets", 1.0f, 16.0f, Polarity.HIGHER_BETTER),
    /** Upward recoil. */
    RECOIL_PITCH("recoil_pitch", 0.0f, 20.0f, Polarity.LOWER_BETTER),
    /** Sideways recoil. */
    RECOIL_YAW("recoil_yaw", 0.0f, 20.0f, Polarity.LOWER_BETTER);

    /** Whether a higher value is better, worse, or neither. */
    public enum Polarity { HIGHER_BETTER, LOWER_BETTER, NEUTRAL }

    /**
     * Names resolve through method_15434, which returns each constant's lowercase name.
     */
    public static final Codec<StatKey> CODEC = class_3542.method_28140(StatKey::values);

    private final String name;
    private final float min;
    private final float max;
    private final Polarity polarity;

    StatKey(String name, float min, float max, Polarity polarity) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.polarity = polarity;
    }

    /** Pulls a raw value into this stat's sane range. */
    public float clamp(float value) {
        // NaN is not caught by this clamp, because Math.min and Math.max return NaN when given it.
        return Math.max(min, Math.min(max, value));
    }

    public Polarity polarity() {
        return polarity;
    }

    /** Whether the stat is counted in whole units rather than a continuous value. */
    public boolean isWhole() {
        // This list must match the stats that GunProfile stores as ints, or rounding and display
        // will disagree.
        return switch (this) {
            case MAX_TENSION, WIND_GAIN, AMMO_PER_SHOT, BEAT_INTERVAL, GOOD_WINDOW, PERFECT_WINDOW,
                     STUMBLE_LOCKOUT, FIRE_COOLDOWN, PIERCE, BOUNCES, PELLETS -> true;
            default -> false;
        };
    }

    /** The lang key for this stat's name. */
    public String translationKey() {
        return "roosters_ratchetguns.stat." + name;
    }

    /** Resolves a serialized name; {@code null} for unknown input. */
    public static StatKey byName(String name) {
        // This is a linear scan, and a null name returns null rather than throwing.
        for (StatKey key : values()) {
            if (key.name.equals(name)) {
                return key;
            }
        }
        return null;
    }

    public static StatKey byOrdinal(int ordinal) {
        StatKey[] values = values();
        // Ordinals wrap rather than throw, so a bad wire ordinal silently maps onto some other
        // stat.
        return values[Math.floorMod(ordinal, values.length)];
    }

    @Override
    public String method_15434() {
        return name;
    }
}
