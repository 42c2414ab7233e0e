/*
 * A round is an immutable record. It is decoded from data through CODEC, which applies range
 * checks and defaults, and synced to clients through STREAM_CODEC. Its helpers derive values from
 * the stored fields: the bar colour from the trail, detonation from the effect list, and heaviness
 * from the tension multiplier.
 */
package com.midadex.roostersratchetguns.ammo;

import com.midadex.roostersratchetguns.core.TrailStyle;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A round type: its damage multiplier, effects, trail and handling modifiers.
 */
public record AmmoDef(float damageMultiplier, List<AmmoEffect> effects, Optional<TrailStyle> trail,
                      float tensionMultiplier, float recoilMultiplier, int minCooldown, boolean armorPiercing) {

    /**
     * Every field is optional. An omitted field takes its default: multiplier 1, no effects, no
     * trail, cooldown 0 and not piercing. A value outside its range, such as a tension of 0.5,
     * fails the whole decode.
     */
    public static final Codec<AmmoDef> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.floatRange(0.1F, 10.0F)
                    .optionalFieldOf("damage_multiplier", 1.0F).forGetter(AmmoDef::damageMultiplier),
            AmmoEffect.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(AmmoDef::effects),
            TrailStyle.CODEC.optionalFieldOf("trail").forGetter(AmmoDef::trail),
            Codec.floatRange(1.0F, 4.0F)
                    .optionalFieldOf("tension_multiplier", 1.0F).forGetter(AmmoDef::tensionMultiplier),
            Codec.floatRange(0.0F, 8.0F)
                    .optionalFieldOf("recoil_multiplier", 1.0F).forGetter(AmmoDef::recoilMultiplier),
            Codec.intRange(0, 400)
                    .optionalFieldOf("min_cooldown", 0).forGetter(AmmoDef::minCooldown),
            Codec.BOOL.optionalFieldOf("armor_piercing", false).forGetter(AmmoDef::armorPiercing)
    ).apply(i, AmmoDef::new));

    /**
     * The writer and reader must keep the same field order: damage, effects list, optional trail,
     * tension, recoil, varint cooldown, then the piercing flag. Unlike CODEC, this path applies no
     * range checks.
     */
    public static final class_9139<class_9129, AmmoDef> STREAM_CODEC = class_9139.method_56437(
            (buf, d) -> {
                buf.method_52941(d.damageMultiplier);
                AmmoEffect.STREAM_CODEC.method_56433(class_9135.method_56363()).encode(buf, d.effects);
                class_9135.method_56382(TrailStyle.STREAM_CODEC).encode(buf, d.trail);
                buf.method_52941(d.tensionMultiplier);
                buf.method_52941(d.recoilMultiplier);
                buf.method_10804(d.minCooldown);
                buf.method_52964(d.armorPiercing);
            },
            buf -> new AmmoDef(
                    buf.readFloat(),
                    AmmoEffect.STREAM_CODEC.method_56433(class_9135.method_56363()).decode(buf),
                    class_9135.method_56382(TrailStyle.STREAM_CODEC).decode(buf),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.method_10816(),
                    buf.readBoolean()));

    /** Bar colour: the trail's outer colour, else the default trail's. */
    public int barColor() { return this.trail.orElse(TrailStyle.DEFAULT).outer(); }

    /** True when any of this round's effects is a detonation. */
    public boolean detonates() {
        // Only FROST_BURST and FIRE_BLAST count as detonations. An empty effect list gives false.
        return this.effects.stream().anyMatch(effect -> effect.type()
                == AmmoEffect.Type.FROST_BURST
                || effect.type() == AmmoEffect.Type.FIRE_BLAST);
    }

    /** True if this is a heavy round (tension multiplier above 1). */
    public boolean isHeavy() {
        // The codec's floor for tension is 1, so a round with the default tension is not heavy,
        // while a tension of 1.5 is.
        return this.tensionMultiplier > 1.0F;
    }
}
