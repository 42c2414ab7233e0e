/*
 * Checks that the gun's crit, spell-trigger and ranged-damage hooks act only when the optional mod
 * classes are on the class path, and that a crit config the hook cannot use turns crits off. The
 * shoot helper writes the crit config, builds the console script as a fixed setup, then the
 * caller's extra lines, then one wind-and-fire sequence, and points the standin.mods property at
 * the mods-classes folder beside the test classes only when asked.
 */
package standin.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Critical Strike, Spell Engine and ranged_weapon, present only when the host is started with their stand-ins. */
class CompatTest {
    /**
     * Two cranks eight ticks apart, then one attack press and a tick to let the shot land.
     */
    private static final String[] SHOT = {"press wind", "tick 8", "press wind", "tick", "press attack", "tick"};

    @TempDir
    Path run;

    private String shoot(boolean mods, String config, Object... before) throws Exception {
        Host.write(run.resolve("config/critical_strike.json"), config);
        // Flattening the three arrays keeps their order: setup first, then the caller's lines,
        // then the shot.
        Object[] lines = Stream.of(new Object[] {"/gamemode creative", "/give roosters_ratchetguns:ratchetgun",
                "/summon minecraft:zombie 0.5 0 5", "tick"}, before, SHOT).flatMap(Stream::of).toArray();
        if (mods) {
            // Resolves the folder of the compiled test classes and takes the mods-classes folder
            // that sits next to it.
            System.setProperty("standin.mods", Path.of(CompatTest.class.getProtectionDomain().getCodeSource().getLocation()
                    .toURI()).resolveSibling("mods-classes").toString());
        }
        try {
            return Host.run(run, "fabric", lines);
        } finally {
            System.clearProperty("standin.mods");
        }
    }

    @Test
    void shotsCritTriggerSpellsAndScaleByTheDamageAttributeOnlyWithTheMods() throws Exception {
        String without = shoot(false, "{\"crit_chance\": 1}");
        assertTrue(without.contains("hurt minecraft:zombie#3 6.00"), without);
        assertFalse(Stream.of("spell", "critical_strike", "Critical Strike", "Spell Engine").anyMatch(without::contains), without);

        String with = shoot(true, "{\"crit_chance\": 1, \"balance_ranged_damage_multiplier\": 0.5}",
                "/attribute @s ranged_weapon:damage base set 6");
        // the held gun adds its 12, which the hit scale leaves out: (6 + 12) / 12 = 1.5, then crit 1.5 x balance 0.5
        assertTrue(with.contains("Attribute ranged_weapon:damage for Dev is 18.0"), with);
        assertTrue(with.contains("spell trigger arrow_shot by player Dev#1 from roosters_ratchetguns:ratchetgun"), with);
        assertTrue(with.contains("hurt minecraft:zombie#3 6.75"), with);
        assertTrue(with.contains("sound critical_strike:crit 1.00"), with);
        assertTrue(with.contains("spell trigger arrow_impact by player Dev#1 from roosters_ratchetguns:ratchetgun on minecraft:zombie#3 6.75"), with);
    }

    @Test
    void rangedCritsOffGiveNoneAndAFailingCallTurnsCritsOff() throws Exception {
        String off = shoot(true, "{\"crit_chance\": 1, \"enable_ranged_criticals\": false}");
        assertTrue(off.contains("hurt minecraft:zombie#3 6.00"), off);
        assertFalse(off.contains("critical_strike:crit"), off);

        // Passing SHOT as the extra lines fires twice; the null balance multiplier makes the crit
        // call fail, so both hits deal the plain 6.00.
        String failing = shoot(true, "{\"crit_chance\": 1, \"balance_ranged_damage_multiplier\": null}", (Object[]) SHOT);
        // Splitting with limit -1 keeps trailing empty strings, so length minus one counts every
        // occurrence, including one at the very end.
        assertEquals(2, failing.split("hurt minecraft:zombie#3 6.00", -1).length - 1, failing);
        // The notice prints once even though two shots were fired.
        assertEquals(1, failing.split("gun crits are off until restart", -1).length - 1, failing);
        assertFalse(failing.contains("critical_strike:crit"), failing);
    }
}
