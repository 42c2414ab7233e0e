/*
 * Registers the set_preset loot function type and the ammo_required loot condition type in two
 * deferred registers. Each type wraps the codec its data-pack entries are parsed with, and
 * register() flushes both registers.
 */
package com.midadex.roostersratchetguns.registry;

import com.midadex.roostersratchetguns.config.AmmoRequiredCondition;
import com.midadex.roostersratchetguns.preset.SetPresetFunction;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_5339;
import net.minecraft.class_5342;
import net.minecraft.class_7924;

/**
 * The {@code set_preset} loot function and the {@code ammo_required} loot condition.
 */
public final class ModLootFunctions {
    private static final DeferredRegister<class_5339<?>> FUNCTIONS =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_41199);

    /**
     * SetPresetFunction.method_29321 returns this supplier's value, which links serialized
     * set_preset entries back to SetPresetFunction.CODEC.
     */
    public static final RegistrySupplier<class_5339<SetPresetFunction>> SET_PRESET =
            FUNCTIONS.register("set_preset", () -> new class_5339<>(SetPresetFunction.CODEC));

    private static final DeferredRegister<class_5342> CONDITIONS =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_41198);

    /**
     * Wraps AmmoRequiredCondition.CODEC so loot tables can gate entries on that condition.
     */
    public static final RegistrySupplier<class_5342> AMMO_REQUIRED =
            CONDITIONS.register("ammo_required", () -> new class_5342(AmmoRequiredCondition.CODEC));

    private ModLootFunctions() {
    }

    public static void register() {
        FUNCTIONS.register();
        CONDITIONS.register();
    }
}
