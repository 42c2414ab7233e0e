/* Stand-in for Minecraft's LootPoolEntry (intermediary class_69): one weighted choice of a pool. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class class_69 {
    /** Entries in data: {"type": "item" | "loot_table" | "empty", "weight": n, "conditions": [...], ...}. */
    public static final Codec<class_69> CODEC = class_2960.field_25139
            .flatXmap(class_69::knownType, DataResult::success)
            .dispatch("type", class_69::type, id -> types().get(id));

    protected final int weight;
    protected final List<class_5341> conditions;

    protected class_69(int weight, List<class_5341> conditions) {
        this.weight = weight;
        this.conditions = conditions;
    }

    /**
     * Only these three entry types are known here; the game also dispatches alternatives, group,
     * sequence, tag and dynamic entries, which this codec rejects.
     */
    private static Map<class_2960, MapCodec<? extends class_69>> types() {
        return Map.of(class_2960.method_60656("item"), class_77.CODEC,
                class_2960.method_60656("loot_table"), class_83.CODEC,
                class_2960.method_60656("empty"), class_73.CODEC);
    }

    private static DataResult<class_2960> knownType(class_2960 id) {
        return types().containsKey(id) ? DataResult.success(id) : DataResult.error(() -> "Unsupported loot entry type " + id);
    }

    protected abstract class_2960 type();

    /** Adds this entry's stacks. */
    protected abstract void generate(class_47 context, Consumer<class_1799> out);

    boolean test(class_47 context) {
        return conditions.stream().allMatch(condition -> condition.test(context));
    }

    public abstract static class class_70<T extends class_70<T>> {
        public abstract class_69 method_419();
    }
}
