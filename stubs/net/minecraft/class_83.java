/* Stand-in for Minecraft's LootTableEntry (intermediary class_83): a loot entry that rolls another loot table. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

public class class_83 extends class_69 {
    /**
     * Takes "value" only as a table id and skips quality and functions; the game also accepts an
     * inline table there and reads both fields.
     */
    static final MapCodec<class_83> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            class_2960.field_25139.xmap(id -> class_5321.method_29179(class_7924.field_50079, id), class_5321::method_29177)
                    .fieldOf("value").forGetter((class_83 e) -> e.table),
            Codec.INT.optionalFieldOf("weight", 1).forGetter(e -> e.weight),
            class_5341.field_51809.listOf().optionalFieldOf("conditions", List.of()).forGetter(e -> e.conditions)
    ).apply(i, class_83::new));

    private final class_5321<class_52> table;

    private class_83(class_5321<class_52> table, int weight, List<class_5341> conditions) {
        super(weight, conditions);
        this.table = table;
    }

    /** builder(key): an entry of weight 1 that rolls the table {@code key}. */
    public static class_69.class_70<?> method_428(class_5321<class_52> key) {
        return new Builder(key);
    }

    @Override
    protected class_2960 type() {
        return class_2960.method_60656("loot_table");
    }

    @Override
    protected void generate(class_47 context, Consumer<class_1799> out) {
        context.table(table).generate(table, context, out);
    }

    private static final class Builder extends class_69.class_70<Builder> {
        private final class_5321<class_52> key;

        Builder(class_5321<class_52> key) {
            this.key = key;
        }

        @Override
        public class_69 method_419() {
            return new class_83(key, 1, List.of());
        }
    }
}
