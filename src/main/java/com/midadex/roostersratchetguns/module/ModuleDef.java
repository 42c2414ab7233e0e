package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.CarrierSpec;
import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2960;

/**
 * Serialized form of one modification (JSON in {@code ratchetgun/modules}).
 *
 * @param category    where it installs
 * @param modifiers   numeric stat changes
 * @param conflicts   ids this module is incompatible with
 * @param release     release semantics — only valid on {@link ModuleCategory#RELEASE}
 * @param trail       projectile trail — only valid on {@link ModuleCategory#COSMETIC}
 * @param bullet      exotic ammunition — only valid on {@link ModuleCategory#BULLET}
 * @param conjuresAmmo whether the barrel fires without recipe ammo
 * @param carrier     projectile carrier — only valid on ballistics and bullet modules
 */
public record ModuleDef(
        ModuleCategory category,
        List<StatModifier> modifiers,
        List<class_2960> conflicts,
        Optional<ReleaseSpec> release,
        Optional<TrailStyle> trail,
        Optional<AmmoDef> bullet,
        boolean conjuresAmmo,
        Optional<CarrierSpec> carrier) {

    /**
     * Every field except category is optional, so a minimal module is just {"category": ...}.
     */
    public static final Codec<ModuleDef> CODEC = RecordCodecBuilder.create(i -> i.group(
            ModuleCategory.CODEC.fieldOf("category").forGetter(ModuleDef::category),
            StatModifier.CODEC.listOf().optionalFieldOf("modifiers", List.of()).forGetter(ModuleDef::modifiers),
            class_2960.field_25139.listOf().optionalFieldOf("conflicts", List.of()).forGetter(ModuleDef::conflicts),
            ReleaseSpec.CODEC.optionalFieldOf("release").forGetter(ModuleDef::release),
            TrailStyle.CODEC.optionalFieldOf("trail").forGetter(ModuleDef::trail),
            AmmoDef.CODEC.optionalFieldOf("bullet").forGetter(ModuleDef::bullet),
            Codec.BOOL.optionalFieldOf("conjures_ammo", false).forGetter(ModuleDef::conjuresAmmo),
            CarrierSpec.CODEC.optionalFieldOf("carrier").forGetter(ModuleDef::carrier)
    ).apply(i, ModuleDef::new));

    /** Structural problems with this module on its own; empty when coherent. */
    public List<String> validate() {
        // Only placement rules are checked here; conflicts and slot counts depend on the other
        // modules and are checked during resolution.
        List<String> errors = new ArrayList<>();
        if (release.isPresent() && category != ModuleCategory.RELEASE) {
            errors.add("a 'release' block is only allowed on release modules");
        }
        if (trail.isPresent() && category != ModuleCategory.COSMETIC) {
            errors.add("a 'trail' block is only allowed on cosmetic modules");
        }
        if (bullet.isPresent() && category != ModuleCategory.BULLET) {
            errors.add("a 'bullet' block is only allowed on bullet modules");
        }
        // Carrier is the only block allowed on two categories.
        if (carrier.isPresent() && category != ModuleCategory.BALLISTICS
                && category != ModuleCategory.BULLET) {
            errors.add("a 'carrier' block is only allowed on ballistics and bullet modules");
        }
        // The reverse rule applies only to bullets: release and cosmetic modules may omit their
        // blocks.
        if (category == ModuleCategory.BULLET && bullet.isEmpty()) {
            errors.add("a bullet module needs a 'bullet' block");
        }
        return errors;
    }
}
