/* Stand-in for Minecraft's LootNumberProvider (intermediary class_5658): a constant or uniform number, as "rolls" and counts use. */
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_5658(float min, float max) {
    /** A plain number, {"type":"constant","value":n}, or {"type":"uniform","min":a,"max":b} (type defaults to uniform). */
    public static final Codec<class_5658> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<class_5658, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Number> number = ops.getNumberValue(input);
            if (number.isSuccess()) {
                return DataResult.success(Pair.of(method_32448(number.result().get().floatValue()), ops.empty()));
            }
            return ops.getMap(input).flatMap(map -> {
                T typeValue = map.get(ops.createString("type"));
                String type = typeValue == null ? "uniform" : ops.getStringValue(typeValue).result().orElse("");
                type = type.startsWith("minecraft:") ? type.substring(10) : type;
                if (type.equals("constant")) {
                    return number(ops, map, "value").map(v -> Pair.of(method_32448(v), ops.empty()));
                }
                if (type.equals("uniform")) {
                    return number(ops, map, "min").flatMap(min -> number(ops, map, "max")
                            .map(max -> Pair.of(new class_5658(min, max), ops.empty())));
                }
                String unknown = type;
                // Minecraft also decodes other provider types, such as binomial and score, and
                // lets uniform bounds be nested providers; this stub decodes only constant and
                // uniform, and its bounds must be plain numbers.
                return DataResult.error(() -> "Unsupported number provider " + unknown);
            });
        }

        @Override
        public <T> DataResult<T> encode(class_5658 value, DynamicOps<T> ops, T prefix) {
            if (value.min == value.max) return DataResult.success(ops.createNumeric(value.min));
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("type"), ops.createString("minecraft:uniform"));
            map.put(ops.createString("min"), ops.createNumeric(value.min));
            map.put(ops.createString("max"), ops.createNumeric(value.max));
            return DataResult.success(ops.createMap(map));
        }
    };

    private static <T> DataResult<Float> number(DynamicOps<T> ops, Map<T, T> map, String key) {
        T value = map.get(ops.createString(key));
        if (value == null) return DataResult.error(() -> "Missing " + key);
        return ops.getNumberValue(value).map(Number::floatValue);
    }

    /** ConstantLootNumberProvider.create */
    public static class_5658 method_32448(float value) {
        return new class_5658(value, value);
    }

    /** nextInt: a whole number from min to max, both included. */
    public int method_366(class_47 context) {
        int low = Math.round(min);
        int high = Math.round(max);
        if (high <= low) return low;
        return Math.min(high, low + (int) (context.method_294().method_43057() * (high - low + 1)));
    }
}
