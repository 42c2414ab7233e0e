/*
 * One effect of a round is a flat record of ten values, and each Type reads only the ones it
 * needs. Data is decoded through CODEC by the type's name, while STREAM_CODEC sends the type by
 * enum ordinal and the numbers raw, so both sides must share the same constant order.
 */
package com.midadex.roostersratchetguns.ammo;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_3542;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * One modifier of a round. A {@link AmmoDef} can carry several effects.
 */
public record AmmoEffect(Type type, float seconds, int amplifier, int targets, float radius, float fraction,
                         float knockback, int length, int width, int height) {

    /**
     * Only "type" is required. The other fields fall back to defaults such as targets 2, radius 4,
     * length 5, width 3 and height 3, so an effect that never reads a field still carries its
     * default. Any out-of-range value rejects the effect.
     */
    public static final Codec<AmmoEffect> CODEC = RecordCodecBuilder.create(i -> i.group(
            Type.CODEC.fieldOf("type").forGetter(AmmoEffect::type),
            Codec.floatRange(0.0F, 60.0F)
                    .optionalFieldOf("seconds", 0.0F).forGetter(AmmoEffect::seconds),
            Codec.intRange(0, 4)
                    .optionalFieldOf("amplifier", 0).forGetter(AmmoEffect::amplifier),
            Codec.intRange(0, 8)
                    .optionalFieldOf("targets", 2).forGetter(AmmoEffect::targets),
            Codec.floatRange(0.5F, 16.0F)
                    .optionalFieldOf("radius", 4.0F).forGetter(AmmoEffect::radius),
            Codec.floatRange(0.0F, 10.0F)
                    .optionalFieldOf("fraction", 0.5F).forGetter(AmmoEffect::fraction),
            Codec.floatRange(0.0F, 4.0F)
                    .optionalFieldOf("knockback", 0.0F).forGetter(AmmoEffect::knockback),
            Codec.intRange(0, 16)
                    .optionalFieldOf("length", 5).forGetter(AmmoEffect::length),
            Codec.intRange(1, 7)
                    .optionalFieldOf("width", 3).forGetter(AmmoEffect::width),
            Codec.intRange(1, 5)
                    .optionalFieldOf("height", 3).forGetter(AmmoEffect::height)
    ).apply(i, AmmoEffect::new));

    public static final class_9139<class_9129, AmmoEffect> STREAM_CODEC = class_9139.method_56437(
            (buf, e) -> {
                // The type is sent as its ordinal. Reordering or inserting constants changes which
                // type the other side decodes.
                buf.method_10804(e.type.ordinal());
                buf.method_52941(e.seconds);
                buf.method_10804(e.amplifier);
                buf.method_10804(e.targets);
                buf.method_52941(e.radius);
                buf.method_52941(e.fraction);
                buf.method_52941(e.knockback);
                buf.method_10804(e.length);
                buf.method_10804(e.width);
                buf.method_10804(e.height);
            },
            buf -> new AmmoEffect(
                    Type.byOrdinal(buf.method_10816()),
                    buf.readFloat(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816()));

    /**
     * In data files the type is written by the lowercase name passed to each constant, not by the
     * constant name.
     */
    public enum Type implements class_3542 {
        BURN("burn"),
        FROST("frost"),
        SHOCK("shock"),
        BLEED("bleed"),
        POISON("poison"),
        FROST_BURST("frost_burst"),
        FIRE_BLAST("fire_blast");

        /**
         * The codec resolves names through method_15434, so it matches the strings above, for
         * example "frost_burst".
         */
        public static final Codec<Type> CODEC = class_3542.method_28140(Type::values);

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public static Type byOrdinal(int ordinal) {
            final Type[] all = values();
            // floorMod wraps any int into range instead of throwing. With seven constants, 9 maps
            // to index 2 (SHOCK) and -1 maps to index 6 (FIRE_BLAST).
            return all[Math.floorMod(ordinal, all.length)];
        }

        @Override
        public String method_15434() {
            return this.name;
        }
    }
}
