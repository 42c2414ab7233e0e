package com.midadex.roostersratchetguns.preset;

import java.util.Map;

import net.minecraft.class_2960;

/**
 * The preset data-pack's registry, published as one immutable snapshot.
 */
public final class PresetRegistry {

    // Swapped wholesale, never grown. Volatile rather than synchronized so readers never block;
    // a reader mid-swap just sees the old snapshot.
    private static volatile Map<class_2960, PresetDef> presets = Map.of();

    private PresetRegistry() {
    }

    /** The one write path. */
    public static void replace(Map<class_2960, PresetDef> loaded) {
        // The copy keeps later changes to the caller's map out of the published snapshot, and
        // Map.copyOf rejects null keys or values.
        presets = Map.copyOf(loaded);
    }

    public static PresetDef get(class_2960 id) {
        // Returns null when no preset is registered under the id.
        return presets.get(id);
    }

    public static Map<class_2960, PresetDef> all() {
        // The snapshot is immutable, so callers cannot change the registry through it.
        return presets;
    }

    /**
     * The lang key for a preset's display name: {@code preset.<ns>.<path-with-slashes-as-dots>}.
     */
    public static String translationKey(class_2960 id) {
        // For example, ns:guns/heavy becomes preset.ns.guns.heavy.
        return "preset." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
