package com.midadex.roostersratchetguns.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_3542;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * How a gun discharges: the release mode, the burst shape, and the release exponent.
 *
 * @param mode          discharge shape (see {@link ReleaseSpec.Mode})
 * @param burstCount    rounds per burst
 * @param burstInterval ticks between the rounds of a burst
 * @param exponent      release curve exponent ({@code 0.37} default)
 */
public record ReleaseSpec(Mode mode, int burstCount, int burstInterval, float exponent) {
    /** The default exponent, about {@code e⁻¹}. */
    public static final float DEFAULT_EXPONENT = 0.37f;

    /** A single-shot spec with the default exponent. */
    public static final ReleaseSpec SINGLE = new ReleaseSpec(Mode.SINGLE, 1, 1, DEFAULT_EXPONENT);

    /**
     * The ranges apply only when decoding; ReleaseSpec built in code is not bounds-checked.
     */
    public static final Codec<ReleaseSpec> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Mode.CODEC.fieldOf("mode").forGetter(ReleaseSpec::mode),
            Codec.intRange(1, 16).optionalFieldOf("burst_count", 3).forGetter(ReleaseSpec::burstCount),
            Codec.intRange(1, 20).optionalFieldOf("burst_interval", 2).forGetter(ReleaseSpec::burstInterval),
            Codec.floatRange(0.1f, 1.0f).optionalFieldOf("exponent", DEFAULT_EXPONENT).forGetter(ReleaseSpec::exponent)
    ).apply(instance, ReleaseSpec::new));

    /**
     * The stream codec has no ranges, so values that the Codec would reject can still arrive over
     * the network.
     */
    public static final class_9139<class_9129, ReleaseSpec> STREAM_CODEC = class_9139.method_56905(
            class_9135.method_56375(Mode::byOrdinal, Enum::ordinal), ReleaseSpec::mode,
            class_9135.field_48550, ReleaseSpec::burstCount,
            class_9135.field_48550, ReleaseSpec::burstInterval,
            class_9135.field_48552, ReleaseSpec::exponent,
            ReleaseSpec::new);

    /** Discharge shapes. */
    public enum Mode implements class_3542 {
        SINGLE("single"),
        /** Fires {@link #burstCount} rounds spaced {@link #burstInterval} ticks apart. */
        BURST("burst"),
        RELEASE_ALL("release_all"),
        AUTO("auto");

        public static final Codec<Mode> CODEC = class_3542.method_28140(Mode::values);

        private final String name;

        Mode(String name) {
            this.name = name;
        }

        public static Mode byOrdinal(int ordinal) {
            Mode[] values = values();
            // floorMod wraps any int, including a negative one, onto a constant, so bad input
            // never throws; for example -1 maps to AUTO.
            return values[Math.floorMod(ordinal, values.length)];
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
