package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.build.BuildDef;
import com.midadex.roostersratchetguns.build.BuildRegistry;
import com.midadex.roostersratchetguns.preset.PresetDef;
import com.midadex.roostersratchetguns.preset.PresetRegistry;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4080;
import net.minecraft.class_7654;
import net.minecraft.class_7923;

import org.slf4j.Logger;

/**
 * Server datapacks for the gun system: modules ({@code ratchetgun/modules}),
 * presets ({@code ratchetgun/presets}) and builds ({@code ratchetgun/builds}). They are
 * validated in dependency order — modules by self-coherence, then presets against the
 * surviving modules, then builds against the surviving modules and the item registry.
 * After a reload every loaded set replaces the matching registry and the data is pushed
 * to all online players.
 * <p>
 * A changed datapack changes the module registry {@code version()}, so guns with a
 * stale cached profile re-resolve lazily.
 */
public final class GunDataLoader extends class_4080<GunDataLoader.Data> {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** One atomic reload payload: every datapack set that depends on the modules. */
    public record Data(Map<class_2960, ModuleDef> modules,
                       Map<class_2960, PresetDef> presets,
                       Map<class_2960, BuildDef> builds) {}

    /**
     * Runs off the main thread, so it only builds the Data value and touches no registry.
     */
    @Override
    protected Data method_18789(class_3300 resourceManager, class_3695 profiler) {
        // 1) Modules: parse, then drop anything internally incoherent so bad entries
        //    never reach presets or clients.
        Map<class_2960, ModuleDef> modules = read(resourceManager, "ratchetgun/modules", ModuleDef.CODEC);
        modules.entrySet().removeIf(entry -> {
            List<String> problems = entry.getValue().validate();
            if (!problems.isEmpty()) {
                LOGGER.error("Skipping ratchetgun module {}: {}", entry.getKey(), String.join("; ", problems));
            }
            return !problems.isEmpty();
        });

        // 2) Presets: validated AFTER the modules, so a preset built on a module that
        //    failed coherence is skipped instead of silently building a broken gun.
        Map<class_2960, PresetDef> presets = read(resourceManager, "ratchetgun/presets", PresetDef.CODEC);
        // May be null when no base module loaded; presets and builds then validate against a null
        // base.
        ModuleDef base = modules.get(ModuleRegistry.BASE_ID);
        presets.entrySet().removeIf(entry -> {
            List<String> problems = entry.getValue().validate(base, modules);
            if (!problems.isEmpty()) {
                LOGGER.error("Skipping ratchetgun preset {}: {}", entry.getKey(), String.join("; ", problems));
            }
            return !problems.isEmpty();
        });

        // 3) Builds: validated AFTER the modules, so a build on a module that failed
        //    coherence is skipped; every cost item must also exist.
        Map<class_2960, BuildDef> builds = read(resourceManager, "ratchetgun/builds", BuildDef.CODEC);
        builds.entrySet().removeIf(entry -> {
            List<String> problems = new ArrayList<>(entry.getValue().validate(base, modules));
            for (BuildDef.Cost cost : entry.getValue().items()) {
                // Cost items are checked against the item registry so a build never names an item
                // that cannot exist in this game.
                if (!class_7923.field_41178.method_10250(cost.item())) {
                    problems.add("unknown item " + cost.item());
                }
            }
            if (!problems.isEmpty()) {
                LOGGER.error("Skipping ratchetgun build {}: {}", entry.getKey(), String.join("; ", problems));
            }
            return !problems.isEmpty();
        });
        return new Data(modules, presets, builds);
    }

    @Override
    protected void method_18788(Data data, class_3300 resourceManager, class_3695 profiler) {
        RatchetgunConfig.load();
        // A missing base is logged but not fatal; apply falls back to GunProfile.DEFAULT.
        if (!data.modules().containsKey(ModuleRegistry.BASE_ID)) {
            LOGGER.error("No base ratchetgun module ({}) was loaded; guns will fall back to built-in defaults",
                    ModuleRegistry.BASE_ID);
        }
        // The module version digest covers the builds as well, so both are replaced together.
        BuildRegistry.replace(data.builds());
        ModuleRegistry.replace(data.modules(), data.builds());
        PresetRegistry.replace(data.presets());
        LOGGER.info("Loaded {} ratchetgun modules, {} presets and {} builds",
                data.modules().size(), data.presets().size(), data.builds().size());
        // Clients receive the new data only after all three registries are swapped.
        ModuleSync.broadcast();
    }

    /**
     * A file that fails to parse or decode is logged and skipped; the other files still load.
     */
    private static <T> Map<class_2960, T> read(class_3300 manager, String directory, Codec<T> codec) {
        Map<class_2960, T> loaded = new HashMap<>();
        class_7654 files = class_7654.method_45114(directory);
        for (Map.Entry<class_2960, class_3298> file : files.method_45113(manager).entrySet()) {
            class_2960 id = files.method_45115(file.getKey());
            try (Reader reader = file.getValue().method_43039()) {
                JsonElement json = JsonParser.parseReader(reader);
                // resultOrPartial only logs the error here: a partial result is skipped, not loaded.
                DataResult<T> result = codec.parse(JsonOps.INSTANCE, json);
                result.resultOrPartial(error -> LOGGER.error("Skipping {} {}: {}", directory, id, error));
                result.result().ifPresent(value -> loaded.put(id, value));
            } catch (Exception e) {
                LOGGER.error("Could not read {} {}", directory, id, e);
            }
        }
        return loaded;
    }
}
