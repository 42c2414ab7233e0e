/* Stand-in for Minecraft's AbstractBlock (intermediary class_4970): block settings and the use hook. */
package net.minecraft;

public abstract class class_4970 {
    public final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    /** onUse without an item; PASS unless a block overrides it. */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        public float hardness;
        public float resistance;
        public float slipperiness = 0.6f;
        public class_2498 soundGroup = class_2498.field_11544;
        public class_3620 mapColor = class_3620.field_16008;
        public class_3619 pistonBehavior = class_3619.field_15974;
        public boolean requiresTool;
        public boolean replaceable;
        public boolean notSolid;
        public boolean dropsNothing;
        public boolean air;
        /**
         * Minecraft's default allows spawning only on a block whose top face is a full solid
         * square and whose light level is under 14; this stub allows it on any block that is not
         * air.
         */
        public class_4972<class_1299<?>> allowsSpawning = (state, world, pos, type) -> !state.method_26215();

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0f, resistance);
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_29292() {
            this.requiresTool = true;
            return this;
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_9628(float slipperiness) {
            this.slipperiness = slipperiness;
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        public class_2251 method_50012(class_3619 pistonBehavior) {
            this.pistonBehavior = pistonBehavior;
            return this;
        }

        public class_2251 method_26235(class_4972<class_1299<?>> predicate) {
            this.allowsSpawning = predicate;
            return this;
        }

        public class_2251 method_51371() {
            this.replaceable = true;
            return this;
        }

        public class_2251 method_51369() {
            this.notSolid = true;
            return this;
        }

        /**
         * In Minecraft, air() only marks the block as air, and air blocks also call replaceable()
         * and the collision settings themselves; this stub also sets replaceable and notSolid
         * here.
         */
        public class_2251 method_26250() {
            this.air = true;
            this.replaceable = true;
            this.notSolid = true;
            return this;
        }
    }

    /** TypedContextPredicate */
    @FunctionalInterface
    public interface class_4972<A> {
        boolean test(class_2680 state, class_1922 world, class_2338 pos, A type);
    }
}
