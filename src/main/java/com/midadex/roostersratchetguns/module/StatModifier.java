/*
 * One stat change from one module: the stat it touches, how it combines, and a float amount. It is
 * read from data with a codec keyed "stat", "op" and "value". Operations are stored as the
 * lowercase names held by the Operation constants.
 */
package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.core.StatKey;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_3542;

/**
 * One module's contribution to one stat. Final value:
 * {@code Σadd * (1 + Σmultiply_base) * Π(1 + multiply_total)}.
 */
public record StatModifier(StatKey stat, StatModifier.Operation operation, float value) {

    /**
     * ProfileResolver.fold applies these per stat. ADD values sum, MULTIPLY_BASE values sum into
     * one factor, and MULTIPLY_TOTAL values each multiply. Example: adds of 4 and 2 give 6, a base
     * of 0.5 gives 9, and totals of 0.1 and 0.2 give 9 × 1.1 × 1.2 = 11.88.
     */
    public enum Operation implements class_3542 {
        ADD("add"),
        MULTIPLY_BASE("multiply_base"),
        MULTIPLY_TOTAL("multiply_total");

        public static final Codec<Operation> CODEC = class_3542.method_28140(Operation::values);

        private final String name;

        Operation(String name) {
            this.name = name;
        }

        /**
         * Returns the lowercase name given to the constant, which is the form the operation codec
         * above is built over.
         */
        @Override
        public String method_15434() {
            return name;
        }
    }

    public static final Codec<StatModifier> CODEC = RecordCodecBuilder.create(i -> i.group(
            StatKey.CODEC.fieldOf("stat").forGetter(StatModifier::stat),
            Operation.CODEC.fieldOf("op").forGetter(StatModifier::operation),
            Codec.FLOAT.fieldOf("value").forGetter(StatModifier::value)
    ).apply(i, StatModifier::new));
}
