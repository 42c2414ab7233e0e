/* Stand-in for Minecraft's EmptyEntry (intermediary class_73): a weighted chance of nothing. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

public class class_73 extends class_69 {
    /**
     * Reads only weight and conditions, where the game's empty entry also reads quality and
     * functions.
     */
    static final MapCodec<class_73> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.optionalFieldOf("weight", 1).forGetter((class_73 e) -> e.weight),
            class_5341.field_51809.listOf().optionalFieldOf("conditions", List.of()).forGetter(e -> e.conditions)
    ).apply(i, class_73::new));

    private class_73(int weight, List<class_5341> conditions) {
        super(weight, conditions);
    }

    @Override
    protected class_2960 type() {
        return class_2960.method_60656("empty");
    }

    @Override
    protected void generate(class_47 context, Consumer<class_1799> out) {
    }
}
