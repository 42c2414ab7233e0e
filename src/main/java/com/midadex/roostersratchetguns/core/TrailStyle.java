package com.midadex.roostersratchetguns.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A bullet's tracer: its two colours (RGB, no alpha), the shared opacity, the head {@link #halfWidth},
 * the {@link #tailLength} and the {@link #speed}.
 *
 * {@link #DEFAULT} is the stock look; a JSON must give {@code outer}/{@code core} and may override
 * {@code alpha}, {@code half_width}, {@code tail_length} and {@code speed}.
 */
public record TrailStyle(int outer, int core, int alpha, float halfWidth, float tailLength, float speed) {
    /** The stock tracer: 180 alpha, thin head and short tail. */
    public static final TrailStyle DEFAULT = new TrailStyle(0xFFB040, 0xFFF2C8, 180, 0.05f, 10f, 14f);


    /**
     * Core tracer width as a fraction of the head width; with the default 0.05 half width the core
     * is 0.0175.
     */
    public static final float CORE_WIDTH_RATIO = 0.35f;

    /** Accepts {@code "#RRGGBB"}/{@code "RRGGBB"} on decode and always writes {@code "#RRGGBB"}. */
    private static final Codec<Integer> COLOR = Codec.STRING.comapFlatMap(
            s -> {
                try {
                    // Masking to 24 bits drops any alpha byte, so eight hex digits decode without
                    // error but lose their top byte; overflowing or non-hex text fails instead.
                    return DataResult.success(Integer.parseInt(s.startsWith("#") ? s.substring(1) : s, 16) & 0xFFFFFF);
                } catch (NumberFormatException e) {
                    return DataResult.error(() -> "Not a #RRGGBB colour: " + s);
                }
            },
            c -> String.format("#%06X", c));

    /** Outer/core are required; alpha and the head/tail/speed values are optional, default to the stock look, and their ranges reject a nonsense value. */
    public static final Codec<TrailStyle> CODEC = RecordCodecBuilder.create(i -> i.group(
            COLOR.fieldOf("outer").forGetter(TrailStyle::outer),
            COLOR.fieldOf("core").forGetter(TrailStyle::core),
            Codec.intRange(0, 255).optionalFieldOf("alpha", DEFAULT.alpha).forGetter(TrailStyle::alpha),
            Codec.floatRange(0.005f, 1f).optionalFieldOf("half_width", DEFAULT.halfWidth).forGetter(TrailStyle::halfWidth),
            Codec.floatRange(0.5f, 64f).optionalFieldOf("tail_length", DEFAULT.tailLength).forGetter(TrailStyle::tailLength),
            Codec.floatRange(1f, 200f).optionalFieldOf("speed", DEFAULT.speed).forGetter(TrailStyle::speed))
            .apply(i, TrailStyle::new));

    /**
     * Field order here is the wire order and must match on both sides; unlike CODEC this applies
     * no range checks to alpha, width, tail or speed.
     */
    public static final class_9139<class_9129, TrailStyle> STREAM_CODEC = class_9139.method_58025(
            class_9135.field_48550, TrailStyle::outer,
            class_9135.field_48550, TrailStyle::core,
            class_9135.field_48550, TrailStyle::alpha,
            class_9135.field_48552, TrailStyle::halfWidth,
            class_9135.field_48552, TrailStyle::tailLength,
            class_9135.field_48552, TrailStyle::speed,
            TrailStyle::new);
}
