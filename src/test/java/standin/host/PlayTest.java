/*
 * Scripts whole play sessions through the console and checks the printed sounds, damage lines,
 * network payloads, block dumps and entity dumps. Small helpers build the line lists: lines
 * flattens nested arrays, winds repeats crank-and-wait, round makes one round the gun's only
 * module, and shoot teleports to a look and fires. step cuts the output after the nth echo of a
 * console line so that each assertion sees only that step's effects, and config writes the mod's
 * config file, which must happen before Host.run boots.
 */
package standin.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The gun wound, fired, auto fired and unloaded from the console, and its rounds' effects. */
class PlayTest {
    /**
     * Namespace prefix for every item, module, block and sound id used in this test.
     */
    static final String M = "roosters_ratchetguns:";

    @TempDir
    Path run;

    static Object[] lines(Object... parts) {
        List<Object> out = new ArrayList<>();
        for (Object part : parts) {
            // Flattening goes one level deep: an Object[] part is spread out, while strings and
            // Runnables are added as they are.
            if (part instanceof Object[] many) {
                Collections.addAll(out, many);
            } else {
                out.add(part);
            }
        }
        return out.toArray();
    }

    /** n cranks 8 ticks apart: every one loads (GOOD or PERFECT). */
    static Object[] winds(int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each crank adds a press and an eight-tick wait, so winds(3) yields six lines.
            out.add("press wind");
            out.add("tick 8");
        }
        return out.toArray();
    }

    static Object[] round(String round) {
        // Clearing first leaves the named round as the only module, dropping any module fitted by
        // an earlier step.
        return new Object[] {"/ratchetgun module clear", "/ratchetgun module add " + M + round};
    }

    static Object[] shoot(String look) {
        // The five ticks after the press let the shot and its effects print before the next step
        // starts.
        return new Object[] {"/tp 0.5 0 0.5 " + look, "press attack", "tick 5"};
    }

    static void config(Path run, String json) {
        Host.write(run.resolve("config/roosters_ratchetguns.json"), json);
    }

    /** What the console printed after the {@code nth} (0-based) {@code line}: to the next line, for a press past the next tick. */
    static String step(String out, String line, int nth) {
        int at = -1;
        // Each pass searches from at + 1 and so finds the next echo; nth 0 returns the first one.
        for (int i = 0; i <= nth; i++) {
            at = out.indexOf("> " + line + "\n", at + 1);
        }
        // A press acts only on the following tick, so for a press the slice ends at the echo after
        // the next "> tick"; for other lines it ends at the next echo. For example, step(out,
        // "press attack", 1) runs from the second attack press to the command that follows its
        // tick.
        int end = out.indexOf("\n> ", line.startsWith("press") ? out.indexOf("\n> tick", at) + 1 : at + 1);
        // When no later echo exists, indexOf returns -1 and the slice runs to the end of the
        // output.
        return out.substring(at, end < 0 ? out.length() : end);
    }

    static List<String> starting(String out, String prefix) {
        // The prefix is cut off, so each entry holds only what follows it.
        return out.lines().filter(l -> l.startsWith(prefix)).map(l -> l.substring(prefix.length())).toList();
    }

    static long count(String out, String part) {
        // Counts lines, not occurrences: two matches on one line count once.
        return out.lines().filter(l -> l.contains(part)).count();
    }

    @Test
    void windJudgesTheRhythmTakesRoundsConjuresAndSounds() {
        String out = Host.run(run, "fabric", "/give " + M + "ratchetgun", "/give " + M + "round 3", "tick",
                // GOOD, PERFECT, PERFECT on the beat its streak shortened to 6, MISS, pressed in the lockout
                "press wind", "tick 8", "press wind", "tick 6", "press wind", "tick", "press wind", "tick",
                "press wind", "tick 12", "inv", "press wind", "tick",
                "/ratchetgun module add " + M + "conjurer", "press wind", "tick 8", "press use", "tick 8",
                "press wind", "tick 8", "press wind", "tick",
                "/gamemode creative", "/ratchetgun module clear", "press unload", "tick", "press wind", "tick", "inv");
        // Lists one entry per mod sound, as name, volume and pitch, in the order played across the
        // whole run.
        assertEquals(List.of("wind_click 1.50 0.83", "wind_perfect 1.50 1.00", "wind_perfect 1.50 1.10",
                "wind_miss 1.50 1.00", "dry_fire 1.50 1.00", "wind_click 1.50 1.23", "wind_perfect 1.50 1.30",
                "wind_click 1.50 1.50", "wind_full 1.50 1.00", "wind_click 1.50 0.60", "wind_click 1.50 0.83"),
                starting(out, "sound " + M));
        // The first inventory dump comes after three winds have loaded the three given rounds, so
        // none are left.
        assertFalse(step(out, "inv", 0).contains(M + "round"), out);
        // Three winds happen while the conjurer module is fitted, and three enchant bursts are
        // expected.
        assertEquals(3, count(out, "particle minecraft:enchant x8"), out);
        assertTrue(step(out, "press use", 0).contains("payload c2s WindPacket[]"), out);
        assertTrue(step(out, "inv", 1).contains("rounds=1, phase=WINDING"), out);

        // The second boot reuses the same folder with ammo turned off, so a wind with no rounds in
        // the inventory still clicks.
        config(run, "{\"require_ammo\": false}");
        out = Host.run(run, "fabric", "/give " + M + "ratchetgun", "tick", "press wind", "tick");
        assertTrue(out.contains("sound " + M + "wind_click 1.50 0.83"), out);
    }

    @Test
    void fireShootsSingleBurstAndReleaseThroughMobsBlocksAndPlayers() {
        config(run, "{\"damage_multiplier\": 0.5, \"pvp_damage_multiplier\": 0.5}");
        String out = Host.run(run, "fabric", lines("/gamemode creative", "/give " + M + "ratchetgun",
                "/summon minecraft:zombie 0.5 0 5", "/summon minecraft:zombie 0.5 0 7", "/summon minecraft:zombie 0.5 0 -5.5",
                "join Alex 5.5 0 0.5", "/setblock 0 1 -5 minecraft:stone", "tick", winds(6),
                shoot("180 30"), "/setblock 0 1 -5 minecraft:air", "/tp 0.5 0 0.5 180 30", "press attack", "tick",
                "render", "tick 4", "/tp 0.5 0 0.5 0 0", "press attack", "press attack", "tick 5", shoot("-90 0"),
                "/ratchetgun module add " + M + "burst_release", winds(1), "/tp 0.5 0 0.5 0 0", "press attack", "tick",
                "tick", "tick 8", "/ratchetgun module clear", "/ratchetgun module add " + M + "dump_release", winds(2),
                shoot("0 0"), shoot("0 0")));
        // The stone set in the line of the 180 30 look stops the first shot before the zombie, yet
        // Alex still gets the pass-by sound.
        String stop = step(out, "press attack", 0);
        assertFalse(stop.contains("hurt"), stop);
        assertTrue(stop.contains("sound " + M + "bullet_passby") && stop.contains("(to Alex)"), stop);
        // With the stone removed, the same look reaches the mob behind it.
        assertTrue(step(out, "press attack", 1).contains(" 2.55 (minecraft:player_attack by player Dev#1)"), out);
        // The third press looks along 0 0 at the zombies at z 5 and z 7; both take damage, the
        // farther one less, and only one shoot animation plays.
        String pierce = step(out, "press attack", 2);
        assertTrue(pierce.contains(" 3.00 (minecraft:player_attack") && pierce.contains(" 2.25 (minecraft:player_attack"), pierce);
        assertEquals(1, count(pierce, "animation gun/shoot"), pierce);
        assertTrue(pierce.contains("payload s2c RecoilPacket[pitch=") && pierce.contains("payload s2c ShotPathPacket[shooterId=1"), pierce);
        String frame = step(out, "render", 0);
        assertTrue(frame.contains("lightning=") && frame.contains("atlas/blocks.png"), frame);
        // The fifth press, looking -90 0, hits the player Alex standing at x 5.5.
        assertTrue(step(out, "press attack", 4).matches("(?s).*hurt player Alex#\\d+ 1\\.50 .*"), out);
        // Three fire_burst sounds play over the run but only one falls inside the press's own
        // slice, so the others play on the ticks after it.
        assertEquals(1, count(step(out, "press attack", 5), "fire_burst"), out);
        assertEquals(3, count(out, "sound " + M + "fire_burst"), out);
        assertTrue(step(out, "press attack", 6).contains(" 5.22 (minecraft:player_attack"), out);
        // The eighth press, the second dump_release shot with no winding in between, dry-fires.
        assertTrue(step(out, "press attack", 7).contains("sound " + M + "dry_fire 1.00 1.00"), out);
    }

    @Test
    void holdingAttackStreamsAutoFireOneShotPerCooldown() {
        String out = Host.run(run, "fabric", lines("/gamemode creative", "/give " + M + "ratchetgun",
                "/ratchetgun module add " + M + "auto_release", "/summon minecraft:zombie 0.5 0 5", "tick",
                "hold attack", "tick 3", "release attack", "tick", winds(3), "hold attack", "tick 5", "release attack", "tick 2"));
        // Each hold sends one initial packet, and the other six are repeats sent while attack
        // stays held.
        assertEquals(2, count(out, "AutoFirePacket[initial=true]"), out);
        assertEquals(6, count(out, "AutoFirePacket[initial=false]"), out);
        assertEquals(1, count(out, "sound " + M + "dry_fire"), out);
        assertEquals(2, count(out, "sound " + M + "fire_auto"), out);
    }

    @Test
    void unloadReturnsRoundsButNotConjuredOnes() {
        String out = Host.run(run, "fabric", lines("/give " + M + "ratchetgun", "/ratchetgun module add " + M + "conjurer",
                "tick", winds(1), "press unload", "tick", "inv", "/ratchetgun module clear", "/give " + M + "round 2",
                winds(2), "inv", "press unload", "tick", "inv"));
        // Rounds made by the conjurer vanish on unload instead of returning to the inventory.
        assertTrue(step(out, "inv", 0).contains("rounds=0") && !step(out, "inv", 0).contains(M + "round"), out);
        assertFalse(step(out, "inv", 1).contains(M + "round"), out);
        // The two given rounds come back to slot 1, and the gun reports zero loaded.
        assertTrue(step(out, "inv", 2).contains("slot 1: 2 " + M + "round") && step(out, "inv", 2).contains("rounds=0"), out);
        // The second unload, which has real rounds to return, plays wind_click at pitch 0.60.
        assertTrue(step(out, "press unload", 1).contains("sound " + M + "wind_click 1.50 0.60"), out);
    }

    @Test
    void roundsBurnFreezeShockBleedPoisonBurstBlastAndPierceArmor() {
        config(run, "{\"allow_block_damage\": true, \"damage_multiplier\": 0.5}");
        String out = Host.run(run, "fabric", lines("/gamemode creative", "/give " + M + "ratchetgun",
                round("frost_burst_round"), "tick", winds(6), "/tp 0.5 0 0.5 -90 40", "press attack", "tick", "blocks",
                "tick 12", "blocks", "/summon minecraft:zombie 0.5 0 5", "/summon minecraft:pig 1.5 0 6",
                "/summon minecraft:pig 2.5 0 5", round("shock_round"), shoot("0 0"), round("burn_round"), shoot("0 0"),
                round("frost_round"), shoot("0 0"), "/summon minecraft:pig 0.5 0 -4.5", round("poison_round"),
                shoot("180 15"), shoot("180 15"), "entities", winds(5), round("bleed_round"), shoot("0 0"),
                "/summon minecraft:zombie -4.5 0 0.5", "/summon minecraft:pig -4.5 0 2", round("frost_burst_round"),
                shoot("90 0"), "entities", round("fire_blast_round"), shoot("90 0"), "entities",
                round("piercing_round"), shoot("90 0"), "tick 200", "blocks"));
        // The block dumps come before the downward frost_burst shot, twelve ticks after it, and
        // after the final 200 ticks; frost shows only in the middle one.
        assertFalse(step(out, "blocks", 0).contains("frost"), out);
        assertTrue(step(out, "blocks", 1).contains(M + "frost_layer{layers=4}") && step(out, "blocks", 1).contains(M + "frost_ice"), out);
        assertFalse(step(out, "blocks", 2).contains("frost"), out);
        // The shot is aimed at the zombie, and both nearby pigs take damage.
        String shock = step(out, "press attack", 1);
        assertEquals(2, count(shock, "hurt minecraft:pig#"), shock);
        // seen[2] and seen[5] are fixed rows of the first entity dump, so the summon order above
        // decides which mob each index names.
        String[] seen = step(out, "entities", 0).split("\n");
        assertTrue(seen[2].contains("slowness x2") && seen[2].contains(" fire "), seen[2]);
        assertTrue(seen[5].contains("poison x2"), seen[5]);
        // Eight bleed hits land over the run and none inside the bleed shot's own slice, so
        // bleeding deals its damage on later ticks.
        assertEquals(8, count(out, "(" + M + "bleed by player Dev#1)"), out);
        assertEquals(0, count(step(out, "press attack", 6), M + "bleed"), out);
        assertTrue(step(out, "press attack", 7).contains("hurt minecraft:pig#") && step(out, "entities", 1).contains("frozen 210"), out);
        String blast = step(out, "press attack", 8);
        assertTrue(blast.contains("particle minecraft:explosion x1") && blast.contains(" 1.23 (minecraft:player_attack"), blast);
        assertTrue(step(out, "entities", 2).lines().filter(l -> l.contains("pig#")).reduce("", String::concat).contains(" fire 55"), out);
        assertTrue(step(out, "press attack", 9).contains(" 4.50 (" + M + "armor_piercing by player Dev#1)"), out);

        // With block damage off, the same downward frost_burst shot still shows its snowflakes but
        // places no frost.
        config(run, "{\"allow_block_damage\": false}");
        out = Host.run(run, "fabric", lines("/gamemode creative", "/give " + M + "ratchetgun", round("frost_burst_round"),
                "tick", winds(1), "/tp 0.5 0 0.5 -90 40", "press attack", "tick 20", "blocks"));
        assertTrue(out.contains("particle minecraft:snowflake x48") && !step(out, "blocks", 0).contains("frost"), out);
    }
}
