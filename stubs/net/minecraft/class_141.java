/* Stand-in for Minecraft's SetCountLootFunction (intermediary class_141): sets (or adds to) a generated stack's count. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public class class_141 extends class_120 {
    public static final MapCodec<class_141> CODEC = RecordCodecBuilder.mapCodec(i -> method_53344(i)
            .and(class_5658.CODEC.fieldOf("count").forGetter((class_141 f) -> f.count))
            .and(Codec.BOOL.optionalFieldOf("add", false).forGetter(f -> f.add))
            .apply(i, class_141::new));
    /** The type the host registers as minecraft:set_count. */
    public static final class_5339<class_141> TYPE = new class_5339<>(CODEC);

    private final class_5658 count;
    private final boolean add;

    private class_141(List<class_5341> conditions, class_5658 count, boolean add) {
        super(conditions);
        this.count = count;
        this.add = add;
    }

    @Override
    public class_5339<class_141> method_29321() {
        return TYPE;
    }

    @Override
    protected class_1799 method_522(class_1799 stack, class_47 context) {
        int next = (add ? stack.method_7947() : 0) + count.method_366(context);
        stack.method_7939(Math.max(0, Math.min(next, stack.method_7914())));
        return stack;
    }
}
