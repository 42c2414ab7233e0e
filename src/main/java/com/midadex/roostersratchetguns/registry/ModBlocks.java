/*
 * Declares the mod's blocks in a deferred register under the roosters_ratchetguns namespace. Each
 * supplier builds its block lazily, and none reaches the game registry until register() flushes
 * BLOCKS.
 */
package com.midadex.roostersratchetguns.registry;

import com.midadex.roostersratchetguns.block.TinkerBenchBlock;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_2488;
import net.minecraft.class_2498;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

public final class ModBlocks {
    private static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create("roosters_ratchetguns", class_7924.field_41254);

    /**
     * method_9629 sets hardness 3 and blast resistance 6, in that order; method_29292 makes the
     * block drop only when mined with the proper tool.
     */
    public static final RegistrySupplier<class_2248> TINKER_BENCH = BLOCKS.register("tinker_bench", () -> new TinkerBenchBlock(
            class_4970.class_2251.method_9637()
                    .method_9629(3.0f, 6.0f)
                    .method_9626(class_2498.field_11533)
                    .method_29292()));

    /**
     * Slipperiness 0.98 makes it slide like ice; method_42327 makes it drop nothing when broken.
     */
    public static final RegistrySupplier<class_2248> FROST_ICE = BLOCKS.register("frost_ice", () -> new class_2248(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16016)
                    .method_9632(0.5f)
                    .method_9628(0.98f)
                    .method_9626(class_2498.field_11537)
                    .method_42327()
                    .method_50012(class_3619.field_15971)
                    // mobs never spawn on it
                    .method_26235((state, level, pos, type) -> false)));

    /**
     * Built as class_2488, the layered snow block class, so it takes that class's layer behaviour.
     * Like FROST_ICE, it drops nothing (method_42327) and uses the same piston setting.
     */
    public static final RegistrySupplier<class_2248> FROST_LAYER = BLOCKS.register("frost_layer", () -> new class_2488(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16022)
                    .method_51371()
                    .method_51369()
                    .method_9632(0.1f)
                    .method_9626(class_2498.field_11548)
                    .method_42327()
                    .method_50012(class_3619.field_15971)));

    private ModBlocks() {
    }

    public static void register() {
        // ModItems' TINKER_BENCH item supplier calls TINKER_BENCH.get(), so this register must
        // have run by the time that item is created.
        BLOCKS.register();
    }
}
