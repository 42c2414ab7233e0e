/*
 * Drives the game host through console scripts and checks the printed trace for client-side
 * behaviour: tinker screen text and crafting, the held gun's render, recoil on the look pitch, arm
 * poses, and no mining while a gun is held. Each test passes Host.run a fresh game folder, a
 * loader name and console lines, then cuts the returned output between echoed "> command" lines so
 * that each assertion sees only what that stretch printed. A Runnable among the lines runs when
 * the console reaches it, which lets a test pause between steps.
 */
package standin.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tinker screen, the held gun drawn, recoil, and no mining with a gun. */
class ClientTest {
    /**
     * JUnit creates a new empty folder for each test, so config and data packs written by one test
     * never reach another.
     */
    @TempDir
    Path run;

    @Test
    void tinkerScreenShowsStatsErrorsAndBuildsThatCraftAndScroll() {
        Path builds = run.resolve("datapacks/more/data/roosters_ratchetguns/ratchetgun/builds");
        // The loop writes sixteen build files, x10 through x25, each with a single module, before
        // boot so that the build list is long enough to scroll.
        for (int i = 10; i < 26; i++) {
            Host.write(builds.resolve("x" + i + ".json"), "{\"modules\": [\"roosters_ratchetguns:heavy_core\"]}");
        }
        // The shift-clicks move the given items into the open bench; after them, the mouse and
        // scroll lines set what the following screen dumps show, and the slices below are cut
        // between those lines.
        String out = Host.run(run, "neoforge", "/give roosters_ratchetguns:ratchetgun", "/give minecraft:iron_ingot 4",
                "/give roosters_ratchetguns:round 8", "/ratchetgun module give roosters_ratchetguns:heavy_core",
                "/ratchetgun module give roosters_ratchetguns:blue_tracer", "/ratchetgun module give roosters_ratchetguns:scatter_barrel",
                "/ratchetgun module give roosters_ratchetguns:long_barrel",
                "/setblock 0 1 2 roosters_ratchetguns:tinker_bench", "/tp 0.5 0 0.5 0 20", "tick", "press use", "tick",
                "click 38 shift", "click 41 shift", "click 42 shift", "click 43 shift", "click 44", "mouse 113 27", "screen",
                "click 44", "mouse 337 14", "scroll 240 30 -1", "screen", "scroll 240 30 1", "mouse 240 30", "screen");
        // The slice runs from the first hover to the second and so holds only the first screen
        // dump.
        String stats = out.substring(out.indexOf("> mouse 113 27"), out.indexOf("> mouse 337"));
        assertTrue(stats.contains("text \"Mode: Single\""), stats);
        assertTrue(stats.contains("text \"6 → 8\" at 347,35 colour #FF00AA00"), stats);
        assertTrue(stats.contains("text \"0 → 8\" at 347,170 colour #FFAA0000"), stats);
        assertTrue(stats.contains("fill 352,26 size 8x8 colour #FF3070FF"), stats);
        assertTrue(stats.contains("text \"belongs in a ballistics socket\" at 53,128 colour #FFAA0000"), stats);
        // After the -1 scroll the top row at 233,31 shows a different build from the one it shows
        // after scrolling back.
        String scrolled = out.substring(out.indexOf("> scroll 240 30 -1"), out.indexOf("> scroll 240 30 1"));
        assertTrue(scrolled.contains("text \"Stormcaller\" at 233,31 colour #FF707070"), scrolled);
        // The slice runs from the last hover to the end of the output, because the crafting sound
        // and the tooltip are printed after it.
        String crafted = out.substring(out.indexOf("> mouse 240 30"));
        assertTrue(crafted.contains("sound minecraft:block.smithing_table.use"), crafted);
        assertTrue(crafted.contains("tooltip [Marksman, Modules:,   Heavy Core,   Long Barrel, Cost:,   4x Iron Ingot"), crafted);
        assertTrue(crafted.contains("text \"Marksman\" at 233,31 colour #FF707070"), crafted);
    }

    @Test
    void heldGunDrawsItsWindPoseFlashMotesAndStartsTrailsAtItsMuzzle() {
        // Sleeps for 600 ms of real time as a console step, so the first render comes after
        // wall-clock time has passed and not only game ticks.
        Runnable pause = () -> {
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                // The Runnable cannot throw a checked exception, so the interrupt flag is restored
                // instead of being lost.
                Thread.currentThread().interrupt();
            }
        };
        String out = Host.run(run, "fabric", "/gamemode creative", "/give roosters_ratchetguns:ratchetgun",
                "/ratchetgun module add roosters_ratchetguns:burn_round", "/tp 0.5 0 0.5 0 0", "tick",
                "press wind", "tick 8", "press wind", "tick", pause, "render", "press attack", "tick", "render");
        assertTrue(out.contains("frame held RatchetgunItemRenderer model roosters_ratchetguns:geo/item/ratchetgun_with_mote.geo.json"
                + " texture roosters_ratchetguns:textures/item/netherite_ratchetgun_perfect.png bones bb_main 3.3 0.0 0.0"), out);
        assertTrue(out.contains("frame motes painted {glow="), out);
        // Takes the lightning value of the first trail vertex printed, which the check below reads
        // as the trail's starting x.
        Matcher trail = Pattern.compile("first vertex \\{.*lightning=(\\S+) ").matcher(out);
        assertTrue(trail.find(), out);
        // looking along +Z the right hand's muzzle lies at -X; the eye the server shoots from is at 0
        assertTrue(Float.parseFloat(trail.group(1)) < -0.3F, out);
    }

    @Test
    void recoilKicksTheLookUpOverTheNextTicksAndTheServerTakesIt() {
        // Fires after a single wind while looking level at pitch 0, with an entity dump right
        // after the shot and another eight ticks later.
        String out = Host.run(run, "neoforge", "/gamemode creative", "/give roosters_ratchetguns:ratchetgun",
                "/tp 0.5 0 0.5 0 0", "tick", "press wind", "tick", "press attack", "tick", "entities", "tick 8", "entities");
        // The group is the second number after look, which is the pitch; the first match comes
        // from the dump after the shot and the second from the dump eight ticks later.
        Matcher look = Pattern.compile("player Dev.* look \\S+ (\\S+)").matcher(out);
        assertTrue(look.find(), out);
        float first = Float.parseFloat(look.group(1));
        assertTrue(look.find(), out);
        float last = Float.parseFloat(look.group(1));
        // Negative pitch looks up, so the shot has already kicked the view past -0.4, later ticks
        // raise it further, and the total stays within one degree.
        assertTrue(first < -0.4F && last < first && last > -1.0F, out);
    }

    @Test
    void theLoadingArmSwingsUpWhileTheGunCranksAndRoundsInHandKeepTheItemPose() {
        // The first render falls three ticks into winding with the gun in slot 0; select 1
        // switches to the rounds, so the second render shows both arms at rest.
        String out = Host.run(run, "neoforge", "/gamemode creative", "/give roosters_ratchetguns:ratchetgun",
                "/give roosters_ratchetguns:round 5", "tick", "press wind", "tick 3", "render", "select 1", "tick", "render");
        List<String> arms = out.lines().filter(l -> l.startsWith("frame arms")).toList();
        assertEquals(List.of("frame arms right -0.97 -0.80 left -1.37 0.70", "frame arms right 0.00 0.00 left 0.00 0.00"),
                arms, out);
    }

    @Test
    void aHeldGunKeepsTheAttackKeyFromMining() {
        // The stone at 0 0 3 lies on the 0 20 look line; attack is held once with slot 1 selected
        // and once with the gun in slot 0.
        String out = Host.run(run, "fabric", "/give roosters_ratchetguns:ratchetgun", "/setblock 0 0 3 minecraft:stone",
                "/tp 0.5 0 0.5 0 20", "select 1", "tick", "hold attack", "tick", "release attack", "select 0", "tick",
                "hold attack", "tick 3");
        // Only one mining line may appear, the one printed while slot 1 was selected.
        assertEquals(List.of("mining 0 0 3"), out.lines().filter(l -> l.startsWith("mining")).toList(), out);
    }
}
