/*
 * Tests the shot rules at three levels: FireController's release multiplier and its private spread
 * method directly, ShotResolver.resolve on an in-memory server world, and bleed stacking through a
 * Host run that feeds commands and reads its log. The bleed case reads its numbers from the log's
 * formatted drip lines.
 */
package com.midadex.roostersratchetguns.shot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.item.FireController;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

/** The shot's rules: release multiplier, spread cone, bounce reflection and the bleed stacking cap. */
class ShotRulesTest {
    @Test
    void releaseMultiplierRaisesShotsWorthToTheExponentNeverBelowOne() {
        // 0.5 ^ 0.8 is about 0.57, below 1, so the result is held at 1.
        assertEquals(1.0f, FireController.releaseMultiplier(0.5f, 0.8f), 1e-6);
        // Above 1 the worth is raised to the exponent: 6 ^ 0.8 is about 4.19.
        assertEquals(Math.pow(6, 0.8), FireController.releaseMultiplier(6, 0.8f), 1e-4);
        // An exponent above 1 grows the worth: 4 ^ 1.2 is about 5.28.
        assertEquals(Math.pow(4, 1.2), FireController.releaseMultiplier(4, 1.2f), 1e-4);
    }

    @Test
    void spreadStaysInsideItsConeEvenLookingStraightUp() throws Exception {
        // spread is private, so it is reached by reflection with its look, angle and random
        // parameters.
        Method spread = FireController.class.getDeclaredMethod("spread", class_243.class, float.class, class_5819.class);
        spread.setAccessible(true);
        class_5819 random = class_5819.method_43047();
        // Looks along z, straight up and on a slant, the middle one being the case the test name
        // singles out.
        for (class_243 look : List.of(new class_243(0, 0, 1), new class_243(0, 1, 0), new class_243(0.6, -0.8, 0))) {
            // A zero cone returns the very same vector instance.
            assertSame(look, spread.invoke(null, look, 0.0f, random));
            double widest = 0;
            for (int i = 0; i < 400; i++) {
                class_243 dir = (class_243) spread.invoke(null, look, 8.0f, random);
                // The dot product is capped at 1 so rounding cannot push acos to NaN.
                double angle = Math.toDegrees(Math.acos(Math.min(1.0, dir.method_1026(look))));
                assertEquals(1.0, dir.method_1033(), 1e-9);
                assertTrue(angle <= 8.0 + 1e-6, look + " " + angle);
                widest = Math.max(widest, angle);
            }
            // Over 400 draws, some direction must pass 6 degrees, so a cone that collapses toward
            // the look line fails.
            assertTrue(widest > 6.0, look + " " + widest);
        }
    }

    @Test
    void aBounceMirrorsOffTheFaceSharesTheRangeAndTheNextBlockStopsIt() {
        // An overworld from a server built only on the built-in registries, enough for
        // ShotResolver's block checks.
        class_3218 world = new MinecraftServer(class_5455.method_40302(class_7923.field_41167)).method_30002();
        // An empty anonymous subclass stands in as the shooter.
        class_1309 shooter = new class_1309(class_1299.field_6097, world) {
        };
        class_243 from = new class_243(0.5, 2, 0.5);
        // Aimed down and forward at 45 degrees from 2 above the ground, the shot meets it after 2
        // down and 2 along z, at (0.5, 0, 2.5).
        ShotResult shot = ShotResolver.resolve(world, shooter, from, new class_243(0, -1, 1), GunProfile.DEFAULT);
        ShotResult.PathSegment down = shot.segments().get(0);
        ShotResult.PathSegment up = shot.segments().get(1);
        assertEquals(List.of(ShotResult.End.BLOCK_BOUNCE, ShotResult.End.MAX_RANGE),
                shot.segments().stream().map(ShotResult.PathSegment::reason).toList());
        assertEquals(0.0, down.end().method_1022(new class_243(0.5, 0, 2.5)), 1e-9);
        // The reflected segment starts 0.01 above the struck face.
        assertEquals(0.01, up.start().field_1351, 1e-9);
        class_243 out = up.end().method_1020(up.start()).method_1029();
        // Only the vertical part flips, so it leaves at 45 degrees upward along z.
        assertEquals(0.0, out.method_1022(new class_243(0, Math.sqrt(0.5), Math.sqrt(0.5))), 1e-9);
        // Both segments together cover the profile's 64 of range.
        assertEquals(64.0, down.start().method_1022(down.end()) + up.start().method_1022(up.end()), 1e-6);

        // With bounce and pierce removed the same shot ends in a single segment at the block.
        ShotResult stopped = ShotResolver.resolve(world, shooter, from, new class_243(0, -1, 1),
                GunProfile.DEFAULT.withoutPierceOrBounce());
        assertEquals(List.of(ShotResult.End.BLOCK_STOP),
                stopped.segments().stream().map(ShotResult.PathSegment::reason).toList());
    }

    /** Four bleed rounds 5 ticks apart (dose 1.5 each): the wound holds 3 doses, dripped as 8 of 0.56, not 8 of 0.75. */
    @Test
    void bleedStacksUpToThreeTimesTheLatestDose(@TempDir Path run) {
        // The damage multiplier is halved, which sets the dose of 1.5.
        Host.write(run.resolve("config/roosters_ratchetguns.json"), "{\"damage_multiplier\": 0.5}");
        String m = "roosters_ratchetguns:";
        // Four presses 8 ticks apart, then four shots 5 ticks apart; the final 100 ticks let the
        // wound drip out.
        String out = Host.run(run, "fabric", "/gamemode creative", "/give " + m + "ratchetgun",
                "/ratchetgun module add " + m + "bleed_round", "/summon minecraft:zombie 0.5 0 4", "tick",
                "press wind", "tick 8", "press wind", "tick 8", "press wind", "tick 8", "press wind", "tick 8",
                "press attack", "tick 5", "press attack", "tick 5", "press attack", "tick 5", "press attack", "tick 100");
        // A drip is a line naming the bleed damage source in its text.
        List<String> drips = out.lines().filter(l -> l.contains("(" + m + "bleed by")).toList();
        assertEquals(8, drips.size(), out);
        // Three doses of 1.5 make 4.5, and 4.5 / 8 = 0.5625, printed as 0.56.
        assertTrue(drips.stream().allMatch(l -> l.contains(" 0.56 (")), out);
    }
}
