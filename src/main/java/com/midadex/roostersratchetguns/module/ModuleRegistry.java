package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.RoostersRatchetguns;
import com.midadex.roostersratchetguns.build.BuildDef;
import com.midadex.roostersratchetguns.core.StatKey;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_2960;

/**
 * The loaded modification modules. The {@link #version()} changes whenever the loaded
 * modules or builds do, so guns can detect stale profiles and re-resolve.
 */
public final class ModuleRegistry {

    /** The baseline module id. */
    public static final class_2960 BASE_ID = RoostersRatchetguns.id("base");

    /**
     * Volatile so a reload's swap is seen by other threads without locking; the map itself is
     * immutable.
     */
    private static volatile Map<class_2960, ModuleDef> modules = Map.of();
    private static volatile int version = 0;

    // Seed of the digest; changing it changes every version.
    private static final int FORMAT = 6;

    private ModuleRegistry() {}

    static void replace(Map<class_2960, ModuleDef> loaded, Map<class_2960, BuildDef> builds) {
        // The digest runs over the uncopied input, which holds the same content.
        modules = Map.copyOf(loaded);
        version = digest(loaded, builds);
    }

    /**
     * Stable content hash over format, stat key count, modules and builds.
     */
    public static int digest(Map<class_2960, ModuleDef> definitions) {
        return digest(definitions, Map.of());
    }

    public static int digest(Map<class_2960, ModuleDef> definitions, Map<class_2960, BuildDef> builds) {
        // Example: FORMAT 6 with 19 stat keys starts at 31 * 6 + 19 = 205 before any module is
        // folded in.
        int hash = FORMAT;
        // Including the stat key count makes the version change when keys are added, even if the
        // data stays the same.
        hash = 31 * hash + StatKey.values().length;
        // A TreeMap fixes the iteration order so equal content always yields the same hash
        // whatever the source map's order.
        for (Map.Entry<class_2960, ModuleDef> entry : new TreeMap<>(definitions).entrySet()) {
            String json = ModuleDef.CODEC.encodeStart(JsonOps.INSTANCE, entry.getValue())
                    .result().map(JsonElement::toString).orElse("?");
            hash = 31 * hash + entry.getKey().toString().hashCode();
            hash = 31 * hash + json.hashCode();
        }
        // Builds are part of the digest too, so a build change also changes the version.
        for (Map.Entry<class_2960, BuildDef> entry : new TreeMap<>(builds).entrySet()) {
            String json = BuildDef.CODEC.encodeStart(JsonOps.INSTANCE, entry.getValue())
                    .result().map(JsonElement::toString).orElse("?");
            hash = 31 * hash + entry.getKey().toString().hashCode();
            hash = 31 * hash + json.hashCode();
        }
        return hash;
    }

    public static void replaceFromServer(Map<class_2960, ModuleDef> synced) {
        // The version is left unchanged here; only the server-side replace recomputes it.
        modules = Map.copyOf(synced);
    }

    public static int version() {
        return version;
    }

    public static ModuleDef get(class_2960 id) {
        return modules.get(id);
    }

    public static ModuleDef base() {
        return modules.get(BASE_ID);
    }

    public static Map<class_2960, ModuleDef> all() {
        return modules;
    }

    /** Non-base modules in creative-tab display order (category, then id). */
    public static List<class_2960> creativeOrder(Map<class_2960, ModuleDef> definitions) {
        // Sorting by ordinal follows the enum declaration order, so reordering the constants
        // reorders the creative tab.
        return definitions.entrySet().stream()
                .filter(e -> e.getValue().category() != ModuleCategory.BASE)
                .sorted(Comparator
                        .<Map.Entry<class_2960, ModuleDef>>comparingInt(e -> e.getValue().category().ordinal())
                        .thenComparing(e -> e.getKey().toString()))
                .map(Map.Entry::getKey)
                .toList();
    }
}
