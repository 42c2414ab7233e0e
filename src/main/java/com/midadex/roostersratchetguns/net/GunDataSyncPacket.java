/*
 * Server-to-client sync of three id-keyed maps: module, preset and build definitions. Modules and
 * builds go over the wire through stream codecs derived from their Codec definitions. Presets use
 * their own stream codec. mapOf wraps each value codec with an id key, and the composite codec
 * writes the three maps in record order.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;
import com.midadex.roostersratchetguns.build.BuildDef;
import com.midadex.roostersratchetguns.module.ModuleDef;
import com.midadex.roostersratchetguns.preset.PresetDef;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server → client sync of the module, preset and build definitions, keyed by id.
 */
public record GunDataSyncPacket(Map<class_2960, ModuleDef> modules,
                                Map<class_2960, PresetDef> presets,
                                Map<class_2960, BuildDef> builds) implements class_8710 {

    public static final class_8710.class_9154<GunDataSyncPacket> TYPE =
            new class_8710.class_9154<>(RoostersRatchetguns.id("gun_data_sync"));

    /**
     * Derived from the data Codec through method_56896, so a change to ModuleDef.CODEC or
     * BuildDef.CODEC changes what is sent here too.
     */
    private static final class_9139<class_9129, ModuleDef> MODULE =
            class_9135.method_56896(ModuleDef.CODEC);
    private static final class_9139<class_9129, BuildDef> BUILD =
            class_9135.method_56896(BuildDef.CODEC);

    /**
     * Pairs class_2960.field_48267 for keys with the given value codec and decodes into a fresh
     * HashMap, so the client's maps are mutable and keep no key order.
     */
    private static <V> class_9139<class_9129, Map<class_2960, V>> mapOf(
            class_9139<class_9129, V> value) {
        return class_9135.method_56377(HashMap::new, class_2960.field_48267, value);
    }

    /**
     * Writes modules, then presets, then builds, matching the constructor order. Reordering one
     * side without the other would decode the maps into the wrong fields.
     */
    public static final class_9139<class_9129, GunDataSyncPacket> CODEC =
            class_9139.method_56436(
                    mapOf(MODULE), GunDataSyncPacket::modules,
                    mapOf(PresetDef.STREAM_CODEC), GunDataSyncPacket::presets,
                    mapOf(BUILD), GunDataSyncPacket::builds,
                    GunDataSyncPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
