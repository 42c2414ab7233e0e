/*
 * Registers the gun, module, round and tinker bench items plus one creative tab, all in deferred
 * registers flushed by register(). The tab's contents are produced whenever its display lambda
 * runs. Presets come from PresetRegistry's current snapshot through PresetBuilder, and modules
 * from ModuleRegistry. The round is listed only while RatchetgunConfig.requireAmmo() returns true.
 */
package com.midadex.roostersratchetguns.registry;

import com.midadex.roostersratchetguns.compat.RangedWeaponBridge;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;
import com.midadex.roostersratchetguns.item.AmmoItem;
import com.midadex.roostersratchetguns.item.ModuleItem;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.module.ModuleRegistry;
import com.midadex.roostersratchetguns.preset.PresetBuilder;
import com.midadex.roostersratchetguns.preset.PresetRegistry;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Comparator;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7924;

public final class ModItems {
    private static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_41197);
    private static final DeferredRegister<class_1761> TABS =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_44688);

    /**
     * method_7889(1) limits it to one per stack; method_57348 attaches the attribute modifiers
     * that RangedWeaponBridge.gunModifiers() returns.
     */
    public static final RegistrySupplier<class_1792> RATCHETGUN = ITEMS.register("ratchetgun",
            () -> new RatchetgunItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_57348(RangedWeaponBridge.gunModifiers())));

    /**
     * Also one per stack; which module a stack holds is set on the stack itself by
     * ModuleItem.stackOf, as the tab below does.
     */
    public static final RegistrySupplier<class_1792> MODULE = ITEMS.register("module",
            () -> new ModuleItem(new class_1792.class_1793().method_7889(1)));

    /** Encased ammunition. */
    public static final RegistrySupplier<class_1792> ROUND = ITEMS.register("round",
            () -> new AmmoItem(new class_1792.class_1793()));

    /** The block item for the tinker bench. */
    public static final RegistrySupplier<class_1792> TINKER_BENCH = ITEMS.register("tinker_bench",
            () -> new class_1747(ModBlocks.TINKER_BENCH.get(), new class_1792.class_1793()));

    /**
     * Creative tab order: the gun, the bench, every preset, the round when ammo is required,
     * then every module.
     */
    public static final RegistrySupplier<class_1761> TAB = TABS.register("main",
            () -> CreativeTabRegistry.create(builder -> builder
                    .method_47321(class_2561.method_43471("itemGroup.roosters_ratchetguns"))
                    .method_47320(() -> new class_1799(RATCHETGUN.get()))
                    .method_47317((parameters, output) -> {
                        // Plain items go in through method_45421, while presets and modules need
                        // configured stacks and so go through method_45420 with a whole stack.
                        output.method_45421(RATCHETGUN.get());
                        output.method_45421(TINKER_BENCH.get());
                        // presets in a fixed order, independent of load order
                        PresetRegistry.all().keySet().stream()
                                .sorted(Comparator.comparing(class_2960::toString))
                                .forEach(id -> output.method_45420(PresetBuilder.build(id)));

                        // Read each time the tab is filled, so the round appears or disappears
                        // with the config value at that moment.
                        if (RatchetgunConfig.requireAmmo()) {
                            output.method_45421(ROUND.get());
                        }
                        // Each module id becomes its own stack, in the order
                        // ModuleRegistry.creativeOrder returns.
                        ModuleRegistry.creativeOrder(ModuleRegistry.all())
                                .forEach(id -> output.method_45420(ModuleItem.stackOf(id)));
                    })));

    private ModItems() {
    }

    public static void register() {
        ITEMS.register();
        TABS.register();
    }
}
