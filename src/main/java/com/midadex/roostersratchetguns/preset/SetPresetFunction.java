/*
 * A loot-table function that swaps whatever stack it is given for a preset gun. The codec reads
 * the usual loot conditions plus a required "preset" id. At apply time, PresetBuilder.build looks
 * that id up in PresetRegistry.
 */
package com.midadex.roostersratchetguns.preset;

import com.midadex.roostersratchetguns.registry.ModLootFunctions;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_120;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_5339;
import net.minecraft.class_5341;

/**
 * Replaces the loot stack with a builder-made preset gun via {@link PresetBuilder}.
 */
public class SetPresetFunction extends class_120 {

    /**
     * method_53344 contributes the conditions list that the constructor's first argument receives;
     * "preset" uses fieldOf, so a loot entry without it fails to parse.
     */
    public static final MapCodec<SetPresetFunction> CODEC = RecordCodecBuilder.mapCodec(i -> method_53344(i)
            .and(class_2960.field_25139.fieldOf("preset").forGetter(f -> f.preset))
            .apply(i, SetPresetFunction::new));

    private final class_2960 preset;

    protected SetPresetFunction(List<class_5341> conditions, class_2960 preset) {
        super(conditions);
        this.preset = preset;
    }

    @Override
    public class_5339<? extends class_120> method_29321() {
        // Ties this function to the set_preset type registered in ModLootFunctions, which wraps
        // this same CODEC.
        return ModLootFunctions.SET_PRESET.get();
    }

    @Override
    protected class_1799 method_522(class_1799 stack, class_47 ctx) {
        // An unknown preset id keeps the original stack rather than PresetBuilder's empty one.
        class_1799 gun = PresetBuilder.build(preset);
        return gun.method_7960() ? stack : gun;
    }
}
