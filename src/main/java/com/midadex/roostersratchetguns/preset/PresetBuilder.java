package com.midadex.roostersratchetguns.preset;

import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.core.WindPhase;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.module.GunConfigurator;
import com.midadex.roostersratchetguns.registry.ModComponents;
import com.midadex.roostersratchetguns.registry.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_9334;

/**
 * Builds a configured gun stack from a {@link PresetDef}: installs the listed modules, loads
 * the magazine and names the stack after the preset.
 */
public final class PresetBuilder {

    private PresetBuilder() {
    }

    /** A copy of the registered preset {@code id}, or an empty stack when it isn't registered. */
    public static class_1799 build(class_2960 id) {
        PresetDef def = PresetRegistry.get(id);
        return def == null ? class_1799.field_8037 : build(id, def);
    }

    /**
     * Modules go on first because the magazine capacity used below depends on the installed
     * loadout.
     */
    public static class_1799 build(class_2960 id, PresetDef def) {
        class_1799 stack = new class_1799(ModItems.RATCHETGUN.get());

        GunConfigurator.forceModules(stack, def.modules());

        GunProfile profile = RatchetgunItem.profileOf(stack);
        // An unloaded preset leaves the stack without a gun state, whatever rounds says.
        if (def.loaded()) {
            // clamped to the magazine the preset's modules leave, so an oversized count still loads
            int rounds = Math.min(profile.capacity(), def.rounds().orElse(profile.capacity()));
            stack.method_57379(ModComponents.GUN_STATE.get(), new GunState(rounds, WindPhase.IDLE, 0L, 0L, GunState.LastWind.NONE));
        }

        // The name is a translation key, so the stack shows the localized preset name rather than
        // fixed text.
        stack.method_57379(class_9334.field_50239, class_2561.method_43471(PresetRegistry.translationKey(id)));
        return stack;
    }
}
