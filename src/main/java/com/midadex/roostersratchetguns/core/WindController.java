package com.midadex.roostersratchetguns.core;

/**
 * Pure state machine driving the windup; this only interprets a {@link #press}.
 * {@code TensionRules} decides how much room is left for loading.
 */
public final class WindController {
    private WindController() {
    }

    public record Result(GunState state, WindQuality quality, int roundsLoaded) {
    }

    /**
     * Reset lapsed phases without a press: a lockout that ran out becomes IDLE, and a beat the
     * player let pass beyond the good window also becomes IDLE.
     */
    public static GunState normalize(GunProfile p, GunState s, long now) {
        return switch (s.phase()) {
            case STUMBLE -> now >= s.lockoutEnd() ? idle(s) : s;
            // Exactly at beatTick plus the good window is still a valid late press.
            case WINDING -> now > s.beatTick() + p.goodWindow() ? idle(s) : s;
            case IDLE -> s;
        };
    }

    private static GunState idle(GunState s) {
        return new GunState(s.rounds(), WindPhase.IDLE, 0, 0, s.lastWind());
    }

    public static Result press(GunProfile p, GunState raw, long now) {
        GunState s = normalize(p, raw, now);
        // A full magazine or active lockout consumes the press with no state change beyond
        // normalization.
        if (s.phase() == WindPhase.STUMBLE || s.rounds() >= p.capacity()) {
            return new Result(s, WindQuality.NONE, 0);
        }
        if (s.phase() == WindPhase.IDLE) {
            // A first crank from idle: the next beat comes one full base interval out.
            return wound(p, s, now + p.beatInterval(), WindQuality.GOOD, 0, now);
        }

        long delta = now - s.beatTick(); // 0 = spot on, + = late, - = early
        // Early presses inside the good window still count, as GOOD or PERFECT; only earlier ones
        // stumble.
        if (delta < -p.goodWindow()) {
            return stumble(p, s, now); // charging too early stumbles the mechanism
        }
        boolean perfect = Math.abs(delta) <= p.perfectWindow();
        // Streak counts back-to-back perfect cranks; any GOOD crank resets it to zero.
        int streak = perfect ? s.lastWind().streak() + 1 : 0;
        // The next beat is scheduled from the previous beat, not from now, so late presses do not
        // push the rhythm back.
        long nextBeat = s.beatTick() + intervalAfter(p, streak);
        return wound(p, s, nextBeat, perfect ? WindQuality.PERFECT : WindQuality.GOOD, streak, now);
    }

    /**
     * The winding rewards rhythm: each consecutive PERFECT crank makes the next beat come sooner.
     * Any non-perfect crank resets to the base interval — the streak only ever tightens, never
     * stretches.
     */
    public static int intervalAfter(GunProfile p, int streak) {
        // Worked example: base 20, speedup 0.1, streak 3 gives 20 * 0.9^3 = 14.58, rounded to 15.
        double exact = p.beatInterval() * Math.pow(1.0 - p.perfectSpeedup(), streak);
        // Floor at half the base interval (and past the good window), never beyond the base interval.
        int floor = Math.max(p.goodWindow() + 1, (int) Math.ceil(p.beatInterval() / 2.0));
        // If the good window is wider than half the base, the floor can exceed the base and the
        // min still caps at the base interval.
        return Math.min(p.beatInterval(), Math.max(floor, (int) Math.round(exact)));
    }

    private static Result wound(GunProfile p, GunState s, long nextBeat, WindQuality quality, int streak, long now) {
        // Loaded rounds can be zero when no room is left, while the phase still advances to
        // WINDING.
        int loaded = Math.min(p.roundsPerCrank(), TensionRules.room(p, s));
        GunState next = new GunState(s.rounds() + loaded, WindPhase.WINDING, nextBeat, 0,
                new GunState.LastWind(now, quality, streak));
        return new Result(next, quality, loaded);
    }

    private static Result stumble(GunProfile p, GunState s, long now) {
        GunState next = new GunState(s.rounds(), WindPhase.STUMBLE, 0, now + p.stumbleLockout(),
                new GunState.LastWind(now, WindQuality.MISS, 0));
        return new Result(next, WindQuality.MISS, 0);
    }
}
