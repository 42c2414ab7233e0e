package com.midadex.roostersratchetguns.preset;

import com.midadex.roostersratchetguns.RoostersRatchetguns;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;

import dev.architectury.event.events.common.LootEvent;

import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_83;

/**
 * Adds the mod's loot to vanilla chest loot tables while {@link RatchetgunConfig#lootEnabled()} is
 * on.
 *
 * <p>Each vanilla chest table gets one extra pool that rolls the shipped table
 * {@code roosters_ratchetguns:inject/chests}. That table holds the preset guns (through the
 * {@code set_preset} function) and the rounds (gated by the {@code ammo_required} condition), so
 * what drops is edited as data, not here.
 */
public final class LootInjection {
    /** The shipped table every vanilla chest rolls once. */
    public static final class_5321<class_52> CHEST_LOOT =
            class_5321.method_29179(class_7924.field_50079, RoostersRatchetguns.id("inject/chests"));

    /**
     * Tables are matched by namespace plus path prefix, so every vanilla table under chests/,
     * nested folders included, gets the pool.
     */
    private static final String VANILLA = "minecraft";
    private static final String CHESTS = "chests/";

    private LootInjection() {
    }

    public static void register() {
        // The callback runs for every loot table as it loads, so the checks below must filter out
        // everything but vanilla chests.
        LootEvent.MODIFY_LOOT_TABLE.register((key, context, builtin) -> {
            // Tables are modified as they load, before the reload listeners re-read the config, so a
            // changed loot_enabled applies after a restart, or on the data reload after the one that
            // re-read it. Only built-in tables are touched; a data pack that replaces a chest table
            // keeps exactly what it ships.
            if (!builtin || !RatchetgunConfig.lootEnabled()) {
                return;
            }
            // A table from another namespace, or a vanilla table outside chests/, keeps only its
            // own pools.
            if (!VANILLA.equals(key.method_29177().method_12836())
                    || !key.method_29177().method_12832().startsWith(CHESTS)) {
                return;
            }
            // One roll of the shipped table; its own pools decide whether anything drops.
            context.addPool(class_55.method_347().method_351(class_83.method_428(CHEST_LOOT)));
        });
    }
}
