package com.midadex.roostersratchetguns.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

/** CarrierRound's steering and bounce rules, with the seeker round (flat: no gravity, no drag; homing 12). */
class CarrierRulesTest {
    /**
     * Matches each printed round line; the six groups are position, then velocity.
     */
    private static final Pattern ROUND = Pattern.compile(
            "carrier_round#\\d+ at (\\S+) (\\S+) (\\S+) velocity (\\S+) (\\S+) (\\S+)");

    @TempDir
    Path run;

    /** x y z vx vy vz of the round at each `entities`. */
    private String fire(List<double[]> rounds, String... lines) {
        // Every run first builds the same gun with the carrier barrel and the seeker round, and
        // presses wind twice on its 8-tick beat.
        String out = Host.run(run, "fabric", Stream.concat(Stream.of("/gamemode creative",
                "/give roosters_ratchetguns:ratchetgun", "/ratchetgun module add roosters_ratchetguns:carrier_barrel",
                "/ratchetgun module add roosters_ratchetguns:seeker_round", "press wind", "tick 8", "press wind",
                "tick"), Stream.of(lines)).toArray());
        // One entry for each round line, in the order printed.
        for (Matcher m = ROUND.matcher(out); m.find(); ) {
            double[] r = new double[6];
            for (int i = 0; i < 6; i++) {
                r[i] = Double.parseDouble(m.group(i + 1));
            }
            rounds.add(r);
        }
        return out;
    }

    private static double degreesBetween(double[] a, double[] b) {
        double dot = a[3] * b[3] + a[4] * b[4] + a[5] * b[5];
        // Clamped at 1 so rounding just past 1 cannot make acos return NaN.
        return Math.toDegrees(Math.acos(Math.min(1, dot / Math.hypot(Math.hypot(a[3], a[4]), a[5])
                / Math.hypot(Math.hypot(b[3], b[4]), b[5]))));
    }

    @Test
    void homingIgnoresWhatIsOutsideItsConeOrNotHostileAndTurnsAtMostItsRate() {
        List<double[]> r = new ArrayList<>();
        String out = fire(r, "/summon zombie 8 0 1", "/summon pig -3 0 8", "press attack", "tick", "entities",
                "tick", "entities", "/summon zombie 6 0 14",
                "tick", "entities", "tick", "entities", "tick", "entities", "tick", "entities", "tick 6");
        // a zombie 80 degrees off the line and a pig dead ahead: it flies straight on
        assertEquals(0.0, degreesBetween(r.get(0), r.get(1)), 0.5, out);
        // vx stays 0, so the round has turned toward neither the zombie nor the pig.
        assertEquals(0.0, r.get(1)[3], 1e-3, out);
        // a zombie 27 degrees off: at most 12 degrees a tick, then straight onto it
        for (int i = 2; i < r.size(); i++) {
            // 12.1 leaves room for rounding above the 12-degree rate.
            assertTrue(degreesBetween(r.get(i - 1), r.get(i)) <= 12.1, out);
        }
        // Over 10 degrees on the tick after the zombie appears shows the turn runs near its full
        // rate.
        assertTrue(degreesBetween(r.get(1), r.get(2)) > 10, out);
        // Once lined up, the heading holds.
        assertEquals(0.0, degreesBetween(r.get(4), r.get(5)), 0.5, out);
        assertTrue(Pattern.compile("hurt minecraft:zombie#\\d+ 7.20 ").matcher(out).find(), out);
    }

    @Test
    void aBounceMirrorsTheStepAndFliesOnlyWhatIsLeftOfIt() {
        List<double[]> r = new ArrayList<>();
        // Pitched 45 degrees down, the first step reaches the ground.
        String out = fire(r, "/tp 0.5 0 0.5 0 45", "press attack", "tick", "entities", "tick", "entities");
        double[] a = r.get(0);
        double[] b = r.get(1);
        assertTrue(out.contains("sound minecraft:block.chain.hit"), out);
        // the ground at y 0 cut the step short: the rest goes up again from 0.01 above the face, none of it lost
        assertEquals(-a[4], b[4], 0.002, out);
        // The mirrored y lies 0.01 above the face: a[1] 0.5 with a[4] -0.8 would end at -0.3, so
        // b[1] is about 0.31.
        assertEquals(0.01 - (a[1] + a[4]), b[1], 0.011, out);
        // A floor bounce leaves z untouched, so z advances by the full step.
        assertEquals(a[2] + a[5], b[2], 0.011, out);
    }
}
