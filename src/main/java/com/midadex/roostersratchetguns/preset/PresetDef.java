package com.midadex.roostersratchetguns.preset;

import com.midadex.roostersratchetguns.module.ModuleDef;
import com.midadex.roostersratchetguns.module.ProfileResolver;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A gun worth keeping exactly as it was.
 *
 * <h2>Format</h2>
 * <pre>{@code
 * {
 *   "modules": ["roosters_ratchetguns:stock", "…:ext_mag", "…:barrel_long"],
 *   "loaded": true,
 *   "rounds": 32
 * }
 * }</pre>
 * {@code modules} is the full loadout. {@code loaded} defaults to true. {@code rounds}
 * defaults to a full magazine.
 */
public record PresetDef(List<class_2960> modules, boolean loaded, Optional<Integer> rounds) {

    /**
     * Missing fields fall back to defaults: no modules, loaded true, rounds absent; a rounds value
     * outside 1 to 64 fails to decode.
     */
    public static final Codec<PresetDef> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_2960.field_25139.listOf().optionalFieldOf("modules", List.of()).forGetter(PresetDef::modules),
            Codec.BOOL.optionalFieldOf("loaded", true).forGetter(PresetDef::loaded),
            Codec.intRange(1, 64).optionalFieldOf("rounds").forGetter(PresetDef::rounds)
    ).apply(i, PresetDef::new));

    /**
     * The network form skips the 1 to 64 check that the data codec applies to rounds.
     */
    public static final class_9139<class_9129, PresetDef> STREAM_CODEC = class_9139.method_56436(
            class_2960.field_48267.method_56433(class_9135.method_56363()), PresetDef::modules,
            class_9135.field_48547, PresetDef::loaded,
            class_9135.method_56382(class_9135.field_48550), PresetDef::rounds,
            PresetDef::new);

    /**
     * Why this preset is not a valid gun, or an empty list when it is.
     */
    public List<String> validate(ModuleDef base, Map<class_2960, ModuleDef> allModules) {
        // Every unknown module id is reported, not just the first one.
        List<String> errors = new ArrayList<>();
        List<ProfileResolver.Installed> installed = new ArrayList<>();
        for (class_2960 id : modules) {
            ModuleDef mod = allModules.get(id);
            if (mod == null) {
                errors.add("unknown module " + id);
                continue;
            }
            installed.add(new ProfileResolver.Installed(id, mod));
        }
        // Resolution runs only when every module is known, so unknown ids never reach the
        // resolver.
        if (!errors.isEmpty()) {
            return errors;
        }

        ProfileResolver.Resolution res = ProfileResolver.resolve(base, installed);
        errors.addAll(res.errors());

        // An absent rounds value means a full magazine and can never overflow; a present one is
        // checked against the resolved capacity.
        rounds.ifPresent(r -> {
            if (r > res.profile().capacity()) {
                errors.add("loads " + r + " rounds into a magazine that holds " + res.profile().capacity());
            }
        });
        return errors;
    }
}
