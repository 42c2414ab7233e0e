package com.midadex.roostersratchetguns.core;

import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The fixed half of a gun: its tuning, cadence, combat and presentation numbers.
 * {@link #DEFAULT} is the fallback profile.
 */
public record GunProfile(
        int capacity,
        int roundsPerCrank,
        float perfectSpeedup,
        int ammoPerShot,
        // cadence
        int beatInterval,
        int goodWindow,
        int perfectWindow,
        int stumbleLockout,
        int fireCooldown,
        // combat
        float damage,
        double range,
        int pierce,
        int bounces,
        float pierceFalloff,
        float bounceFalloff,
        float spread,
        int pellets,
        // presentation
        float recoilPitch,
        float recoilYaw,
        // segment cap, not a tunable stat
        int maxSegments
) {
    /** The segment cap every profile carries. */
    public static final int MAX_SEGMENTS = 8;

    /** The profile a gun without one falls back to. */
    public static final GunProfile DEFAULT = new GunProfile(
            6, 1, 0.25f, 1, 8, 3, 1, 12, 4,
            6.0f, 64.0, 1, 1, 0.75f, 0.85f, 0.0f, 1, 0.9f, 0.5f,
            MAX_SEGMENTS);

    /**
     * The persisted shape, a {@code {stat: value}} map over {@link #fromStats}; unknown names
     * are dropped on decode.
     */
    public static final Codec<GunProfile> CODEC = Codec.unboundedMap(Codec.STRING, Codec.FLOAT).xmap(
            raw -> {
                // Unknown names are dropped and stats missing from the map read as 0 in fromStats,
                // so a partial map decodes to a profile that may fail isValid.
                Map<StatKey, Float> known = new EnumMap<>(StatKey.class);
                raw.forEach((name, value) -> {
                    StatKey key = StatKey.byName(name);
                    if (key != null) {
                        known.put(key, value);
                    }
                });
                // maxSegments is not a stat, so it is always reset to MAX_SEGMENTS on decode.
                return fromStats(known);
            },
            profile -> {
                Map<String, Float> named = new HashMap<>();
                // Keys are the stats' serialized names, which are the same strings byName resolves
                // on decode.
                profile.toStats().forEach((key, value) -> named.put(key.method_15434(), value));
                return named;
            });

    /** The wire shape: the {@link #toStats view} as a map keyed by stat ordinal. */
    public static final class_9139<class_9129, GunProfile> STREAM_CODEC = class_9135
            .method_56377(size -> (Map<StatKey, Float>) new EnumMap<StatKey, Float>(StatKey.class),
                    class_9135.method_56375(StatKey::byOrdinal, Enum::ordinal), class_9135.field_48552)
            .method_56432(GunProfile::fromStats, GunProfile::toStats);

    /**
     * Builds a profile from a (possibly partial) stat map. Missing stats read as 0, and whole
     * stats round to the nearest integer.
     */
    public static GunProfile fromStats(Map<StatKey, Float> stats) {
        // No clamping happens here, so out-of-range values pass through; use StatKey.clamp where
        // ranges matter.
        return new GunProfile(
                intStat(stats, StatKey.MAX_TENSION),
                intStat(stats, StatKey.WIND_GAIN),
                floatStat(stats, StatKey.PERFECT_SPEEDUP),
                intStat(stats, StatKey.AMMO_PER_SHOT),
                intStat(stats, StatKey.BEAT_INTERVAL),
                intStat(stats, StatKey.GOOD_WINDOW),
                intStat(stats, StatKey.PERFECT_WINDOW),
                intStat(stats, StatKey.STUMBLE_LOCKOUT),
                intStat(stats, StatKey.FIRE_COOLDOWN),
                floatStat(stats, StatKey.DAMAGE),
                floatStat(stats, StatKey.RANGE),
                intStat(stats, StatKey.PIERCE),
                intStat(stats, StatKey.BOUNCES),
                floatStat(stats, StatKey.PIERCE_FALLOFF),
                floatStat(stats, StatKey.BOUNCE_FALLOFF),
                floatStat(stats, StatKey.SPREAD),
                intStat(stats, StatKey.PELLETS),
                floatStat(stats, StatKey.RECOIL_PITCH),
                floatStat(stats, StatKey.RECOIL_YAW),
                MAX_SEGMENTS);
    }

    /** The profile as a stat map, one entry per stat. */
    public Map<StatKey, Float> toStats() {
        Map<StatKey, Float> stats = new EnumMap<>(StatKey.class);
        stats.put(StatKey.MAX_TENSION, (float) capacity);
        stats.put(StatKey.WIND_GAIN, (float) roundsPerCrank);
        stats.put(StatKey.PERFECT_SPEEDUP, perfectSpeedup);
        stats.put(StatKey.AMMO_PER_SHOT, (float) ammoPerShot);
        // cadence
        stats.put(StatKey.BEAT_INTERVAL, (float) beatInterval);
        stats.put(StatKey.GOOD_WINDOW, (float) goodWindow);
        stats.put(StatKey.PERFECT_WINDOW, (float) perfectWindow);
        stats.put(StatKey.STUMBLE_LOCKOUT, (float) stumbleLockout);
        stats.put(StatKey.FIRE_COOLDOWN, (float) fireCooldown);
        stats.put(StatKey.DAMAGE, damage);
        // range is a double, so narrowing it to float here can lose precision on the round trip.
        stats.put(StatKey.RANGE, (float) range);
        stats.put(StatKey.PIERCE, (float) pierce);
        stats.put(StatKey.BOUNCES, (float) bounces);
        stats.put(StatKey.PIERCE_FALLOFF, pierceFalloff);
        stats.put(StatKey.BOUNCE_FALLOFF, bounceFalloff);
        stats.put(StatKey.SPREAD, spread);
        stats.put(StatKey.PELLETS, (float) pellets);
        stats.put(StatKey.RECOIL_PITCH, recoilPitch);
        stats.put(StatKey.RECOIL_YAW, recoilYaw);
        return stats;
    }

    private static float floatStat(Map<StatKey, Float> stats, StatKey key) {
        return stats.getOrDefault(key, 0.0f);
    }

    private static int intStat(Map<StatKey, Float> stats, StatKey key) {
        // Whole stats round to the nearest integer, for example 2.6 becomes 3 and 2.4 becomes 2.
        return Math.round(floatStat(stats, key));
    }

    /** A copy with only {@link #damage} replaced. */
    public GunProfile withDamage(float newDamage) {
        return new GunProfile(capacity, roundsPerCrank, perfectSpeedup, ammoPerShot,
                beatInterval, goodWindow, perfectWindow, stumbleLockout, fireCooldown,
                newDamage, range, pierce, bounces, pierceFalloff, bounceFalloff, spread,
                pellets, recoilPitch, recoilYaw, maxSegments);
    }

    /** A copy with only {@link #ammoPerShot} replaced. */
    public GunProfile withAmmoPerShot(int newAmmoPerShot) {
        return new GunProfile(capacity, roundsPerCrank, perfectSpeedup, newAmmoPerShot,
                beatInterval, goodWindow, perfectWindow, stumbleLockout, fireCooldown,
                damage, range, pierce, bounces, pierceFalloff, bounceFalloff, spread,
                pellets, recoilPitch, recoilYaw, maxSegments);
    }

    /** A copy with pierce and bounces zeroed. */
    public GunProfile withoutPierceOrBounce() {
        return new GunProfile(capacity, roundsPerCrank, perfectSpeedup, ammoPerShot,
                beatInterval, goodWindow, perfectWindow, stumbleLockout, fireCooldown,
                damage, range, 0, 0, pierceFalloff, bounceFalloff, spread,
                pellets, recoilPitch, recoilYaw, maxSegments);
    }

    /** Whether the profile is usable: every count positive and the relational invariants held. */
    public boolean isValid() {
        // capacity must be at least ammoPerShot, or canFire could never be true on a full gun; the
        // perfect window must fit inside the good window.
        return pellets >= 1
                && ammoPerShot >= 1
                && capacity >= ammoPerShot
                && roundsPerCrank >= 1
                && beatInterval > 0
                && goodWindow >= perfectWindow
                && maxSegments > 0;
    }
}
