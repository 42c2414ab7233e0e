/*
 * Loot-table condition that ignores the loot context and reports the ammo setting; it is a
 * stateless singleton whose serializer type is looked up from the mod's loot registry.
 */
package com.midadex.roostersratchetguns.config;

import com.midadex.roostersratchetguns.registry.ModLootFunctions;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_47;
import net.minecraft.class_5341;
import net.minecraft.class_5342;

/**
 * Loot-table condition that passes only while the {@link RatchetgunConfig#requireAmmo() require ammo}
 * setting is on.
 */
public final class AmmoRequiredCondition implements class_5341 {
    public static final AmmoRequiredCondition INSTANCE = new AmmoRequiredCondition();

    /**
     * The codec has no fields, so decoding always yields the shared INSTANCE.
     */
    public static final MapCodec<AmmoRequiredCondition> CODEC = MapCodec.unit(INSTANCE);

    private AmmoRequiredCondition() {
    }

    @Override
    public class_5342 method_29325() {
        return ModLootFunctions.AMMO_REQUIRED.get();
    }

    @Override
    public boolean test(class_47 context) {
        // The setting is read on every test, so it follows the latest config load and returns the
        // code default (false) until one runs.
        return RatchetgunConfig.requireAmmo();
    }
}
