package standin.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Carrier rounds fired from the console, seen on the server and drawn on the client. */
class CarrierTest {
    @TempDir
    Path run;

    @Test
    void aRoundHomesOntoTheZombieAndLingersAnotherFizzlesInOpenAir() {
        String out = Host.run(run, "fabric", "/gamemode creative", "/give roosters_ratchetguns:ratchetgun",
                "/ratchetgun module add roosters_ratchetguns:carrier_barrel",
                "/ratchetgun module add roosters_ratchetguns:poison_round",
                "/summon zombie 4 0 10", "/summon pig 1 0 5",
                "press wind", "tick 8", "press wind", "tick", "press attack", "tick", "select 1", "tick", "render",
                "tick 60", "entities", "select 0",
                "/ratchetgun module remove roosters_ratchetguns:poison_round",
                "/ratchetgun module add roosters_ratchetguns:seeker_round", "/tp 0.5 0 0.5 180 0",
                "press wind", "tick 8", "press wind", "tick", "press attack", "tick 100", "tick");
        // The console echoes the command that adds the seeker round, so everything before its
        // first mention belongs to the poison shot and everything after it to the seeker shot.
        int fizzleShot = out.indexOf("seeker_round");
        String first = out.substring(0, fizzleShot);
        // homed from 3.5 blocks to the side onto the zombie, not the pig; zapped it; grazed the pig
        assertTrue(Pattern.compile("hurt minecraft:zombie#\\d+ 6.00 .*by player Dev").matcher(first).find(), out);
        assertTrue(Pattern.compile("hurt minecraft:zombie#\\d+ 1.80 ").matcher(first).find(), out);
        assertTrue(first.contains("particle minecraft:electric_spark"), out);
        assertFalse(first.lines().anyMatch(l -> l.startsWith("hurt minecraft:pig") && l.contains("by player")), out);
        assertTrue(first.lines().anyMatch(l -> l.startsWith("minecraft:pig") && l.contains("effect minecraft:poison")), out);
        // drawn: muzzle flash, trail motes, the round painted as motes with no gun in hand
        assertTrue(first.lines().anyMatch(l -> l.startsWith("frame vertices") && l.contains("atlas/blocks.png]=")), out);
        assertTrue(Pattern.compile("frame motes painted \\{glow=\\d+.*motes live [1-9]").matcher(first).find(), out);
        // two bounces (base and barrel), then it stops with its impact and its venom shape, leaving a poison cloud
        int impact = first.indexOf(" 3\n", first.indexOf("entity event roosters_ratchetguns:carrier_round#"));
        // The bounce count is the number of pieces minus one. It stays exact only while text
        // follows the last match, since split without a limit drops trailing empty pieces.
        assertEquals(2, first.substring(0, impact).split("sound minecraft:block.chain.hit").length - 1, out);
        assertTrue(first.substring(impact).startsWith(" 3\nfx nova"), out);
        assertTrue(first.contains("minecraft:area_effect_cloud"), out);
        assertTrue(first.contains("effects [minecraft:poison x2, duration: 80]"), out);
        // the seeker round flies flat into open air and fizzles once its 100 ticks are past
        String second = out.substring(fizzleShot);
        // This finds the first bare tick after the 100-tick wait. No carrier event may occur
        // before it, and event 4 with a pulse must follow it.
        int lifetime = second.indexOf("> tick\n", second.indexOf("> tick 100"));
        assertFalse(second.substring(0, lifetime).contains("entity event roosters_ratchetguns:carrier_round"), out);
        assertTrue(Pattern.compile("entity event roosters_ratchetguns:carrier_round#\\d+ 4\nfx pulse")
                .matcher(second.substring(lifetime)).find(), out);
    }
}
