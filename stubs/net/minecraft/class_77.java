/* Stand-in for Minecraft's ItemEntry (intermediary class_77): a loot entry that yields one item, then its functions. */
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

public class class_77 extends class_69 {
    /**
     * Omits the quality field that the game's item entry also reads.
     */
    static final MapCodec<class_77> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            class_2960.field_25139.flatXmap(
                    id -> class_7923.field_41178.method_17966(id).map(DataResult::success)
                            .orElseGet(() -> DataResult.error(() -> "Unknown item " + id)),
                    item -> DataResult.success(class_7923.field_41178.method_10221(item)))
                    .fieldOf("name").forGetter((class_77 e) -> e.item),
            com.mojang.serialization.Codec.INT.optionalFieldOf("weight", 1).forGetter(e -> e.weight),
            class_5341.field_51809.listOf().optionalFieldOf("conditions", List.of()).forGetter(e -> e.conditions),
            class_117.field_50015.listOf().optionalFieldOf("functions", List.of()).forGetter(e -> e.functions)
    ).apply(i, class_77::new));

    private final class_1792 item;
    private final List<class_117> functions;

    private class_77(class_1792 item, int weight, List<class_5341> conditions, List<class_117> functions) {
        super(weight, conditions);
        this.item = item;
        this.functions = functions;
    }

    @Override
    protected class_2960 type() {
        return class_2960.method_60656("item");
    }

    @Override
    protected void generate(class_47 context, Consumer<class_1799> out) {
        class_1799 stack = new class_1799(item);
        for (class_117 function : functions) stack = function.apply(stack, context);
        out.accept(stack);
    }
}
