/* Stand-in for Minecraft's LootConditionType (intermediary class_5342): the codec of one kind of condition. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

public record class_5342(MapCodec<? extends class_5341> codec) {
    /** Registry-backed id codec, as a dispatch key: unknown ids fail to decode. */
    static <T> Codec<T> byId(class_2378<T> registry, String what) {
        return class_2960.field_25139.flatXmap(
                id -> registry.method_17966(id).map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown " + what + " " + id)),
                value -> {
                    class_2960 id = registry.method_10221(value);
                    return id != null ? DataResult.success(id) : DataResult.error(() -> "Unregistered " + what + " " + value);
                });
    }
}
