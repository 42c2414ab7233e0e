/*
 * Declares the carrier_round entity type in a deferred entity register; the builder lambda runs
 * only once register() flushes ENTITIES.
 */
package com.midadex.roostersratchetguns.registry;

import com.midadex.roostersratchetguns.entity.CarrierRound;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_7924;

public final class ModEntities {
    private static final DeferredRegister<class_1299<?>> ENTITIES =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_41266);

    /**
     * Gives a 0.25 by 0.25 hitbox; method_27299(8) and method_27300(2) set its client tracking
     * range and update interval. The trailing string is the id passed to the builder.
     */
    public static final RegistrySupplier<class_1299<CarrierRound>> CARRIER_ROUND = ENTITIES.register(
            "carrier_round",
            () -> class_1299.class_1300.<CarrierRound>method_5903(CarrierRound::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f)
                    .method_27299(8)
                    .method_27300(2)
                    .method_5905("carrier_round"));

    private ModEntities() {
    }

    public static void register() {
        ENTITIES.register();
    }
}
