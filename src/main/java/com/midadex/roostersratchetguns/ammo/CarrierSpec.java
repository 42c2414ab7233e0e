/*
 * Flight settings for the shell a round travels in are kept in one immutable record. It is decoded
 * from data with per-field bounds and defaults and synced through STREAM_CODEC with no bounds
 * checks. Two helpers derive values from it: lobbed() tests gravity against a fixed threshold, and
 * reach() gives a straight-line distance budget from speed and lifetime.
 */
package com.midadex.roostersratchetguns.ammo;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The shell a round travels as: its flight, homing, zapping, grazing and
 * lingering settings.
 */
public record CarrierSpec(float speed, float gravity, float drag, int lifetime, float size, float homing,
                          float homingRange, int zapInterval, float zapRadius, float zapFraction,
                          float grazeRadius, float lingerSeconds, int extraPierce, int extraBounces) {

    /**
     * Speed, homing and ranges outside the listed bounds fail to decode. A lifetime of at least 1
     * keeps reach() positive.
     */
    public static final Codec<CarrierSpec> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.floatRange(0.1F, 3.8F)
                    .optionalFieldOf("speed", 2.0F).forGetter(CarrierSpec::speed),
            Codec.floatRange(0.0F, 0.25F)
                    .optionalFieldOf("gravity", 0.0F).forGetter(CarrierSpec::gravity),
            Codec.floatRange(0.0F, 0.5F)
                    .optionalFieldOf("drag", 0.0F).forGetter(CarrierSpec::drag),
            Codec.intRange(1, 400)
                    .optionalFieldOf("lifetime", 60).forGetter(CarrierSpec::lifetime),
            Codec.floatRange(0.25F, 4.0F)
                    .optionalFieldOf("size", 1.0F).forGetter(CarrierSpec::size),
            Codec.floatRange(0.0F, 45.0F)
                    .optionalFieldOf("homing", 0.0F).forGetter(CarrierSpec::homing),
            Codec.floatRange(0.0F, 48.0F)
                    .optionalFieldOf("homing_range", 12.0F).forGetter(CarrierSpec::homingRange),
            Codec.intRange(0, 200)
                    .optionalFieldOf("zap_interval", 0).forGetter(CarrierSpec::zapInterval),
            Codec.floatRange(0.0F, 16.0F)
                    .optionalFieldOf("zap_radius", 4.0F).forGetter(CarrierSpec::zapRadius),
            Codec.floatRange(0.0F, 4.0F)
                    .optionalFieldOf("zap_fraction", 0.3F).forGetter(CarrierSpec::zapFraction),
            Codec.floatRange(0.0F, 6.0F)
                    .optionalFieldOf("graze_radius", 0.0F).forGetter(CarrierSpec::grazeRadius),
            Codec.floatRange(0.0F, 30.0F)
                    .optionalFieldOf("linger_seconds", 0.0F).forGetter(CarrierSpec::lingerSeconds),
            Codec.intRange(0, 16)
                    .optionalFieldOf("extra_pierce", 0).forGetter(CarrierSpec::extraPierce),
            Codec.intRange(0, 16)
                    .optionalFieldOf("extra_bounces", 0).forGetter(CarrierSpec::extraBounces)
    ).apply(i, CarrierSpec::new));

    /**
     * All 14 fields are written in declaration order, with ints as varints, and the reader must
     * consume them in exactly that order. Adding a field means changing the record, both lambdas
     * and the constructor call together.
     */
    public static final class_9139<class_9129, CarrierSpec> STREAM_CODEC = class_9139.method_56437(
            (buf, c) -> {
                buf.method_52941(c.speed);
                buf.method_52941(c.gravity);
                buf.method_52941(c.drag);
                buf.method_10804(c.lifetime);
                buf.method_52941(c.size);
                buf.method_52941(c.homing);
                buf.method_52941(c.homingRange);
                buf.method_10804(c.zapInterval);
                buf.method_52941(c.zapRadius);
                buf.method_52941(c.zapFraction);
                buf.method_52941(c.grazeRadius);
                buf.method_52941(c.lingerSeconds);
                buf.method_10804(c.extraPierce);
                buf.method_10804(c.extraBounces);
            },
            buf -> new CarrierSpec(
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.method_10816(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.method_10816(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.method_10816(),
                    buf.method_10816()));

    /**
     * True when this shell has enough gravity to fly on an arc.
     */
    public boolean lobbed() {
        // The threshold of 0.025 lies inside the codec's 0 to 0.25 gravity range. The default
        // gravity of 0 therefore flies straight, and 0.05 arcs.
        return this.gravity >= 0.025F;
    }

    /**
     * The distance this shell covers over its lifetime, ignoring gravity and drag.
     */
    public float reach() {
        // The result is speed per tick times ticks. The defaults give 2.0 × 60 = 120. The codec
        // bounds keep it between 0.1 × 1 = 0.1 and 3.8 × 400 = 1520.
        return this.speed * this.lifetime;
    }
}
