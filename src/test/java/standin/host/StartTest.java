/*
 * Boots the host under each loader and checks start-up: entrypoints and mixins, the creative tab,
 * how the config is read and rewritten, and module data loaded from data packs and reloaded. Each
 * test reads the output of one boot, except the config test, which boots twice on the same folder
 * so the second boot sees a bad file and repairs it.
 */
package standin.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started as Fabric and NeoForge load it, its config and its gun data. */
class StartTest {
    @TempDir
    Path run;

    @Test
    void fabricStartRunsBothEntrypointsAndWeavesTheMixins() {
        // tab prints the contents of the mod's creative tab.
        String out = Host.run(run, "fabric", "/give roosters_ratchetguns:ratchetgun", "/ratchetgun module list", "tab");
        assertTrue(out.contains("entrypoint main com.midadex.roostersratchetguns.fabric.RoostersRatchetgunsFabric"), out);
        assertTrue(out.contains("entrypoint client com.midadex.roostersratchetguns.fabric.RoostersRatchetgunsFabricClient"), out);
        // Fabric maps mixin targets to intermediary class names at runtime, so the woven targets
        // appear under those names.
        assertTrue(out.contains("mixin MinecraftMixin -> net.minecraft.class_310: 2 handlers woven"), out);
        assertTrue(out.contains("mixin AnimationUtilsMixin -> net.minecraft.class_4896: 1 handlers woven"), out);
        assertTrue(out.contains("message Gave 1 [roosters_ratchetguns:ratchetgun]"), out);
        assertTrue(out.contains("GunProfile[capacity=6"), out);
        assertTrue(out.contains("tab Rooster's Ratchetguns: [Ratchetgun] [Tinker Bench]"), out);
        // The config file is written on first start when none exists.
        assertTrue(Files.isRegularFile(run.resolve("config/roosters_ratchetguns.json")));
    }

    @Test
    void neoForgeStartBindsTheTinkerScreenAndDrawsTrailsAfterParticles() {
        // Use on the bench opens the tinker screen, and close shuts it before the gun is wound and
        // fired.
        String out = Host.run(run, "neoforge", "/gamemode creative", "/give roosters_ratchetguns:ratchetgun",
                "/setblock 0 1 2 roosters_ratchetguns:tinker_bench", "/tp 0.5 0 0.5 0 20", "tick",
                "press use", "tick", "close", "/tp 0.5 0 0.5 0 0",
                "press wind", "tick 8", "press wind", "tick", "press attack", "tick", "render");
        assertTrue(out.contains("mod roosters_ratchetguns com.midadex.roostersratchetguns.neoforge.RoostersRatchetgunsNeoForge"), out);
        assertTrue(out.contains("screen TinkerScreen for menu"), out);
        assertTrue(out.contains("sound roosters_ratchetguns:fire_"), out);
        assertTrue(out.lines().anyMatch(l -> l.startsWith("frame vertices") && l.contains("lightning=")), out);
    }

    @Test
    void configIsReadBadValuesDefaultedAndWrittenBack() throws IOException {
        Path file = run.resolve("config/roosters_ratchetguns.json");
        // A boot with no console lines only starts and quits, which is enough to write the default
        // config.
        Host.run(run, "fabric");
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertTrue(written.get("require_ammo").getAsBoolean());
        assertFalse(written.get("portable_tinkering").getAsBoolean());

        // The file holds a wrong type, a negative multiplier and a valid true; the first two fall
        // back to their defaults, the third is kept, and keys missing from the file are added when
        // it is written back.
        Host.write(file, "{\"require_ammo\": \"yes\", \"damage_multiplier\": -2, \"portable_tinkering\": true}");
        String out = Host.run(run, "fabric");
        // The output names the key that had a bad value.
        assertTrue(out.contains("require_ammo"), out);
        written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertTrue(written.get("require_ammo").getAsBoolean());
        assertEquals(1.0f, written.get("damage_multiplier").getAsFloat());
        assertTrue(written.get("portable_tinkering").getAsBoolean());
        assertTrue(written.has("pvp_damage_multiplier"));
    }

    @Test
    void gunDataLoadsAndReloadsFromDataPacksAndReachesTheClient() {
        // The base module is built from add modifiers; after the reload damage reads 11.0 instead
        // of the built-in 6.0.
        String base = "{\"category\": \"base\", \"modifiers\": ["
                + "{\"stat\": \"max_tension\", \"op\": \"add\", \"value\": 6},"
                + "{\"stat\": \"wind_gain\", \"op\": \"add\", \"value\": 1},"
                + "{\"stat\": \"ammo_per_shot\", \"op\": \"add\", \"value\": 1},"
                + "{\"stat\": \"beat_interval\", \"op\": \"add\", \"value\": 8},"
                + "{\"stat\": \"damage\", \"op\": \"add\", \"value\": 11},"
                + "{\"stat\": \"range\", \"op\": \"add\", \"value\": 64},"
                + "{\"stat\": \"pellets\", \"op\": \"add\", \"value\": 1}]}";
        Path modules = run.resolve("datapacks/test/data/roosters_ratchetguns/ratchetgun/modules");
        // The Runnable writes the pack files only after the first module list, so the first
        // listing shows the built-in data and only /reload picks up the files.
        String out = Host.run(run, "fabric", "/give roosters_ratchetguns:ratchetgun", "/ratchetgun module list",
                (Runnable) () -> {
                    Host.write(modules.resolve("base.json"), base);
                    Host.write(modules.resolve("extra_core.json"), "{\"category\": \"core\"}");
                    // broken.json carries an empty trail object, and its id appears in the output
                    // after the reload.
                    Host.write(modules.resolve("broken.json"), "{\"category\": \"core\", \"trail\": {}}");
                },
                "/reload", "tick", "/ratchetgun module list", "tab");
        int reload = out.indexOf("> /reload");
        // Nothing is skipped before the reload, since the pack folder is still empty then.
        assertFalse(out.substring(0, reload).contains("Skipping"), out);
        assertTrue(out.substring(0, reload).contains("damage=6.0"), out);
        assertTrue(out.substring(reload).contains("roosters_ratchetguns:broken"), out);
        assertTrue(out.substring(reload).contains("damage=11.0"), out);
        // The extra core module, which has only a category, shows up in the last tab listing.
        assertTrue(out.substring(out.lastIndexOf("> tab")).contains("extra_core"), out);
    }
}
