/*
 * Plays a bullet-crack sound to each nearby player after a volley of traced shots. For every
 * eligible listener it measures from an ear point to the closest point on any path segment of any
 * result, and only that player is sent the sound, positioned at that point. A static map keyed by
 * player UUID, shared across calls and levels, spaces out repeat cracks.
 */
package com.midadex.roostersratchetguns.shot;

import com.midadex.roostersratchetguns.registry.ModSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2767;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * The bullet-crack played to bystanders a round passes near: once per shot, at the
 * point of the shot's path that came closest to them.
 */
public final class PassBy {

    /**
     * Compared in squared form, so 7 blocks becomes 49.
     */
    private static final double RADIUS = 7;
    private static final int MIN_TICKS_BETWEEN = 3;
    private static final int MAX_TRACKED = 128;
    /**
     * When it grows past 128 entries the whole map is cleared, which also drops every listener's
     * cooldown.
     */
    private static final Map<UUID, Long> LAST_HEARD = new HashMap<>();

    private PassBy() {}

    public static void notifyNearby(class_3218 level, class_1297 shooter, List<ShotResult> results) {
        long now = level.method_8510();
        if (LAST_HEARD.size() > MAX_TRACKED) LAST_HEARD.clear();
        for (class_3222 listener : level.method_18456()) {
            if (listener == shooter || listener.method_7325()) continue;
            if (results.stream().anyMatch(r -> r.hits().stream().anyMatch(h -> h.target() == listener)))
                continue; // listeners the shot struck get no pass-by crack
            Long last = LAST_HEARD.get(listener.method_5667());
            // The last crack was at tick 100: a shot at tick 102 is skipped, and one at tick 103
            // plays.
            if (last != null && now - last < MIN_TICKS_BETWEEN) continue;
            // The ear point sits at 60% of the player's height above their feet.
            class_243 ear = listener.method_19538().method_1031(0, listener.method_17682() * 0.6, 0);
            class_243 closest = closestPointOnPaths(results, ear);
            // The closest point is null when the results hold no segments at all.
            if (closest == null || closest.method_1025(ear) > RADIUS * RADIUS) continue;
            LAST_HEARD.put(listener.method_5667(), now);
            listener.field_13987.method_14364(new class_2767(
                class_7923.field_41172.method_47983(ModSounds.BULLET_PASSBY.get()),
                class_3419.field_15248, closest.field_1352, closest.field_1351, closest.field_1350,
                1.0F, 0.92F + level.field_9229.method_43057() * 0.16F, level.field_9229.method_43055()));
        }
    }

    private static class_243 closestPointOnPaths(List<ShotResult> results, class_243 point) {
        class_243 best = null;
        double bestDistSqr = Double.MAX_VALUE;
        for (ShotResult result : results) {
            for (ShotResult.PathSegment segment : result.segments()) {
                class_243 candidate = closestPointOnSegment(segment.start(), segment.end(), point);
                double distSqr = candidate.method_1025(point);
                if (distSqr < bestDistSqr) {
                    bestDistSqr = distSqr;
                    best = candidate;
                }
            }
        }
        return best;
    }

    private static class_243 closestPointOnSegment(class_243 a, class_243 b, class_243 p) {
        class_243 ab = b.method_1020(a);
        double lengthSqr = ab.method_1027();
        // A zero-length segment has no direction to project onto, so its start point stands in for
        // the whole segment.
        if (lengthSqr < 1.0E-9) return a;
        // With a=(0,0,0), b=(10,0,0) and p=(-3,2,0), the projection is -0.3, which clamps to 0 and
        // returns a.
        double t = Math.max(0, Math.min(1, p.method_1020(a).method_1026(ab) / lengthSqr));
        return a.method_1019(ab.method_1021(t));
    }
}
