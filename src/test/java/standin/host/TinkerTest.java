/*
 * Runs scripted host sessions through Host.run, each in its own JUnit temporary directory, and
 * checks the returned text transcript for expected messages, menu slot contents, tooltips and loot
 * lines. A script is a list of input strings. A Runnable placed among them rewrites a config or
 * datapack file between steps, usually followed by /reload so the change takes effect. The after
 * helper cuts the transcript at an echoed input, so an assertion only sees what came from that
 * point on.
 */
package standin.host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The module command, the tinker bench, portable tinkering, items and the tab, presets and loot. */
class TinkerTest {
    /**
     * Namespace prefix joined to every item, block, module and loot table id of the mod used
     * below.
     */
    private static final String MOD = "roosters_ratchetguns:";

    /**
     * JUnit gives each test method a fresh directory, and configs and datapacks are written under
     * it. A test that calls Host.run twice shares the directory between both sessions.
     */
    @TempDir
    Path run;

    /**
     * Uses the first echo of the exact input, so when the same input appears several times (three
     * menu lines in the bench test) it returns from the earliest one. If the input never appears,
     * indexOf gives -1 and substring throws, so the test fails with an exception rather than an
     * assertion message.
     */
    private static String after(String out, String line) {
        return out.substring(out.indexOf("> " + line + "\n"));
    }

    @Test
    void moduleCommandEditsTheHeldGunAndReportsEachError() {
        String m = "/ratchetgun module ";
        String out = Host.run(run, "fabric", m + "list", "/give " + MOD + "ratchetgun", m + "add " + MOD + "long_barrel",
                m + "add " + MOD + "scatter_barrel", m + "add " + MOD + "nope", m + "remove " + MOD + "heavy_core",
                m + "add " + MOD + "burst_release", m + "add " + MOD + "auto_release", m + "give " + MOD + "base",
                m + "give " + MOD + "nope", m + "give " + MOD + "frost_round", m + "list", m + "clear", "/deop Dev", m + "list");
        // The first list runs before any gun is given, which is what triggers this error.
        assertTrue(out.contains("message [error] Hold a Ratchetgun first"), out);
        assertTrue(out.contains("Installed " + MOD + "long_barrel"), out);
        assertTrue(out.contains("[error] " + MOD + "long_barrel conflicts with " + MOD + "scatter_barrel"), out);
        assertTrue(out.contains("[error] unknown module " + MOD + "nope"), out);
        assertTrue(out.contains("[error] " + MOD + "heavy_core is not installed"), out);
        assertTrue(out.contains("[error] too many release modules (max 1)"), out);
        assertTrue(out.contains("[error] No installable module " + MOD + "base"), out);
        assertTrue(out.contains("[error] No installable module " + MOD + "nope"), out);
        assertTrue(out.contains("Gave module " + MOD + "frost_round"), out);
        // Only two installs stick: scatter_barrel conflicts with long_barrel, auto_release exceeds
        // the single release slot once burst_release is in, and removing heavy_core fails. So the
        // second list prints exactly these two ids, followed by the gun's profile.
        assertTrue(out.contains("message [" + MOD + "long_barrel, " + MOD + "burst_release]\nGunProfile[capacity=6"), out);
        assertTrue(out.contains("Cleared all modules"), out);
        // After /deop the test expects module list to be rejected as an unknown command rather
        // than run.
        assertTrue(after(out, "/deop Dev").contains("[error] Unknown or incomplete command"), out);
    }

    /**
     * Appends one press wind and a ten-tick wait per press, so wind(lines, 8) adds 16 entries.
     */
    private static void wind(List<Object> lines, int presses) {
        for (int i = 0; i < presses; i++) {
            Collections.addAll(lines, "press wind", "tick 10");
        }
    }

    @Test
    void benchMirrorsTheGunEditsItsLoadoutAndCraftsBuilds() {
        List<Object> lines = new ArrayList<>(List.of("/give " + MOD + "ratchetgun", "/ratchetgun module add " + MOD + "heavy_core",
                "/ratchetgun module add " + MOD + "burn_round", "/give " + MOD + "round 40", "tick"));
        // Eight winds move eight of the 40 rounds into the gun, which is why the removal check
        // below expects 40 - 8 + 2 = 34 rounds in slot 39.
        wind(lines, 8);
        // The second click 1 sets the carried heavy core back into slot 1, so the later inventory
        // dump still lists it first on the gun.
        Collections.addAll(lines, "/ratchetgun module give " + MOD + "long_barrel", "/setblock 0 1 2 " + MOD + "tinker_bench",
                "/tp 0.5 0 0.5 0 20", "tick", "press use", "tick", "click 38", "click 0", "menu",
                "click 1", "click 2", "click 40 shift", "menu", "click 1", "close", "inv");
        wind(lines, 2);
        // The first button 1 fails for lack of iron. The second runs after two ingots are given,
        // and the final menu is expected to hold none.
        Collections.addAll(lines, "press use", "tick", "click 38 shift", "button 1", "/give minecraft:iron_ingot 2", "button 1", "menu");
        String out = Host.run(run, "fabric", lines.toArray());
        String mirrored = after(out, "menu");
        assertTrue(out.contains("screen TinkerScreen for menu 1"), out);
        assertTrue(mirrored.contains("menu slot 1: 1 " + MOD + "module " + MOD + "module_id=" + MOD + "heavy_core"), out);
        assertTrue(mirrored.contains("menu slot 6: 1 " + MOD + "module " + MOD + "module_id=" + MOD + "burn_round"), out);
        String edited = after(out, "click 40 shift");
        // heavy core out: capacity 8 -> 6, two rounds back; refused in the release socket; long barrel shift-clicked in
        assertTrue(edited.contains("menu slot 39: 34 " + MOD + "round"), out);
        assertTrue(edited.contains("carried 1 " + MOD + "module " + MOD + "module_id=" + MOD + "heavy_core"), out);
        assertTrue(edited.contains("menu slot 3: 1 " + MOD + "module " + MOD + "module_id=" + MOD + "long_barrel"), out);
        assertTrue(edited.contains("capacity=6") && edited.contains("range=96.0"), out);
        assertTrue(after(out, "inv").contains("slot 0: 1 " + MOD + "ratchetgun " + MOD + "gun_modules=[" + MOD + "heavy_core, "
                + MOD + "long_barrel, " + MOD + "burn_round]"), out);
        assertTrue(out.contains("actionbar Missing: 2x Iron Ingot"), out);
        // lastIndexOf picks the third menu dump, since after would return the first.
        String crafted = out.substring(out.lastIndexOf("> menu"));
        assertTrue(crafted.contains("menu slot 0: 1 " + MOD + "ratchetgun " + MOD + "gun_modules=[" + MOD + "carrier_barrel, "
                + MOD + "shock_round]"), out);
        // 34 - 2 wound - 16 paid + 2 refunded; the three removed modules come back
        assertTrue(crafted.contains(": 18 " + MOD + "round"), out);
        assertFalse(crafted.contains("iron_ingot"), out);
        for (String id : List.of("heavy_core", "long_barrel", "burn_round")) {
            // (?s) lets .* cross newlines, and the slot pattern matches 38 through 49. So each
            // removed module must sit as a single item in one of those slots.
            assertTrue(crafted.matches("(?s).*menu slot (3[89]|4\\d): 1 " + MOD + "module " + MOD + "module_id=" + MOD + id + "\n.*"), out);
        }

        // a pack makes long_barrel a core module: the gun holds two core modules for one socket, and the unshown one
        // comes back to the player when a socket changes
        Path longBarrel = run.resolve("datapacks/p/data/roosters_ratchetguns/ratchetgun/modules/long_barrel.json");
        out = Host.run(run, "fabric", "/give " + MOD + "ratchetgun", "/ratchetgun module add " + MOD + "heavy_core",
                "/ratchetgun module add " + MOD + "long_barrel", (Runnable) () -> Host.write(longBarrel, "{\"category\": \"core\"}"),
                "/reload", "/setblock 0 1 2 " + MOD + "tinker_bench", "/tp 0.5 0 0.5 0 20", "tick", "press use", "tick",
                "click 38", "click 0", "click 1", "close", "inv");
        // module_id= only appears on loose module items, while modules on the gun are listed under
        // gun_modules. So this checks that long_barrel came back to the player as an item.
        assertTrue(after(out, "inv").contains("module_id=" + MOD + "long_barrel"), out);
    }

    @Test
    void portableMenuOpensOnlyWhileItIsAllowed() {
        Path config = run.resolve("config/roosters_ratchetguns.json");
        Host.write(config, "{\"portable_tinkering\": true}");
        String out = Host.run(run, "fabric", "press tinker", "tick",
                (Runnable) () -> Host.write(config, "{\"portable_tinkering\": false}"), "/reload", "tick", "press tinker", "tick");
        assertTrue(out.contains("menu open Tinker Bench"), out);
        // Switching the option off with /reload is expected to close the menu that is already open
        // on the next tick. The later press is then refused with the action-bar message.
        assertTrue(after(out, "/reload").contains("> tick\nmenu closed\nscreen closed"), out);
        assertTrue(out.contains("actionbar Portable tinkering is turned off on this server"), out);
    }

    @Test
    void itemsShowTheirTooltipsAndTheTabFollowsTheData() {
        Path config = run.resolve("config/roosters_ratchetguns.json");
        String out = Host.run(run, "fabric", "/give " + MOD + "ratchetgun", "/ratchetgun module add " + MOD + "heavy_core",
                "/ratchetgun module add " + MOD + "long_barrel", "/ratchetgun module add " + MOD + "burn_round", "/give " + MOD + "round 9",
                "tick", "press wind", "tick", "/ratchetgun module give " + MOD + "long_barrel", "tooltip", "tooltip 2", "tab",
                (Runnable) () -> Host.write(config, "{\"require_ammo\": false}"), "/reload", "tab");
        assertTrue(after(out, "tooltip").startsWith("> tooltip\ntooltip Ratchetgun\ntooltip Mode: Single #55FFFF\n"
                + "tooltip Build: Marksman #FFAA00\ntooltip Heavy Core #AAAAAA\ntooltip Long Barrel #AAAAAA\n"
                + "tooltip Burn Round #AAAAAA\nbar 2/13 #FF6020\n"), out);
        // The loose Long Barrel item shows its category, stat changes and conflict, and unlike the
        // gun it has no bar.
        assertTrue(out.contains("tooltip Long Barrel\ntooltip Ballistics #AAAAAA\ntooltip +50% Range #55FF55\n"
                + "tooltip +1 Pierce #55FF55\ntooltip Conflicts with Scatter Barrel #FF5555\nbar none"), out);
        String tab = "tab Rooster's Ratchetguns: [Ratchetgun] [Tinker Bench] [Burst Carbine] [Frost Mortar] [Scattergun] ";
        assertTrue(out.contains(tab + "[Round] [Heavy Core] [Auto Release] [Burst Release] [Dump Release] [Carrier Barrel]"), out);
        assertTrue(out.contains("[Conjurer] [Blue Tracer]\n"), out);
        // With require_ammo off, Heavy Core must follow right after the prefix ending at
        // Scattergun, so the Round entry has left the tab.
        assertTrue(after(out, "/reload").contains(tab + "[Heavy Core]"), out);
    }

    @Test
    void presetsComeLoadedAndNamedFromInjectedChestLootWhileLootIsOn() {
        String mineshaft = "loot minecraft:chests/abandoned_mineshaft 2";
        // Replaces the vanilla mineshaft table with a single iron ingot roll, so any mod loot
        // added to that table would show up as extra lines.
        Host.write(run.resolve("datapacks/iron/data/minecraft/loot_table/chests/abandoned_mineshaft.json"),
                "{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", \"name\": \"minecraft:iron_ingot\"}]}]}");
        String out = Host.run(run, "fabric", "loot minecraft:chests/simple_dungeon 4", mineshaft);
        // Two rolls must give exactly two iron ingots before the next echo, so the test expects
        // nothing injected into a table that a pack replaces.
        assertTrue(after(out, mineshaft).startsWith("> " + mineshaft + "\nloot 1 minecraft:iron_ingot\nloot 1 minecraft:iron_ingot\n> "), out);
        // Four dungeon rolls are expected to yield the named presets already loaded with these
        // round counts, plus a stack of eight rounds.
        assertTrue(out.contains("gun_state=GunState[rounds=8,") && out.contains("item_name=Burst Carbine"), out);
        assertTrue(out.contains("gun_state=GunState[rounds=4,") && out.contains("item_name=Frost Mortar"), out);
        assertTrue(out.contains(MOD + "auto_release] ") && out.matches("(?s).*version=-?\\d+\\] minecraft:item_name=Scattergun\n.*"), out);
        assertTrue(out.contains("loot 8 " + MOD + "round"), out);

        // Written before the second session starts, so that run begins with both loot and ammo
        // turned off.
        Host.write(run.resolve("config/roosters_ratchetguns.json"), "{\"require_ammo\": false, \"loot_enabled\": false}");
        out = Host.run(run, "fabric", "loot minecraft:chests/simple_dungeon 4", "loot " + MOD + "inject/chests 4");
        assertTrue(after(out, "loot minecraft:chests/simple_dungeon 4").startsWith("> loot minecraft:chests/simple_dungeon 4\n> loot"), out);
        // Rolling the mod's inject table directly still yields a gun, but with require_ammo off it
        // gives no round stack.
        assertTrue(out.contains("loot 1 " + MOD + "ratchetgun") && !out.contains("loot 8 " + MOD + "round"), out);
    }
}
