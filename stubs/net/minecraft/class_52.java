/* Stand-in for Minecraft's LootTable (intermediary class_52): pools rolled in order, then the table's functions. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_52 {
    public static final class_52 field_948 = new class_52(List.of(), List.of());

    /** Tables in data: optional "pools" and "functions"; "type" and the rest are ignored. */
    public static final Codec<class_52> field_50021 = RecordCodecBuilder.create(i -> i.group(
            class_55.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter((class_52 t) -> t.pools),
            class_117.field_50015.listOf().optionalFieldOf("functions", List.of()).forGetter(t -> t.functions)
    ).apply(i, class_52::new));

    private final List<class_55> pools;
    private final List<class_117> functions;

    private class_52(List<class_55> pools, List<class_117> functions) {
        this.pools = new ArrayList<>(pools);
        this.functions = functions;
    }

    public static class_53 method_324() {
        return new class_53();
    }

    /** What a loot modification event's addPool does to the table being loaded. */
    public void addPool(class_55 pool) {
        if (this == field_948) throw new IllegalStateException("The empty loot table cannot be changed");
        pools.add(pool);
    }

    /** generateUnprocessedLoot */
    public void method_320(class_47 context, Consumer<class_1799> out) {
        Consumer<class_1799> processed = stack -> {
            for (class_117 function : functions) stack = function.apply(stack, context);
            if (!stack.method_7960()) out.accept(stack);
        };
        for (class_55 pool : pools) pool.method_341(processed, context);
    }

    /** Rolls this table as {@code key}, skipping it when it is already being rolled (a loop). */
    void generate(class_5321<class_52> key, class_47 context, Consumer<class_1799> out) {
        if (!context.markActive(key)) return;
        try {
            method_320(context, out);
        } finally {
            context.markInactive(key);
        }
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_52 method_338() {
            return new class_52(pools, List.of());
        }
    }
}
