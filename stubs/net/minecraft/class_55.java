/* Stand-in for Minecraft's LootPool (intermediary class_55): rolls weighted entries, then applies its functions. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
    /** Pools in data: "rolls" (number provider), "entries", optional "conditions" and "functions". */
    public static final Codec<class_55> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_69.CODEC.listOf().fieldOf("entries").forGetter((class_55 p) -> p.entries),
            class_5341.field_51809.listOf().optionalFieldOf("conditions", List.of()).forGetter(p -> p.conditions),
            class_117.field_50015.listOf().optionalFieldOf("functions", List.of()).forGetter(p -> p.functions),
            class_5658.CODEC.fieldOf("rolls").forGetter(p -> p.rolls)
    ).apply(i, class_55::new));

    private final List<class_69> entries;
    private final List<class_5341> conditions;
    private final List<class_117> functions;
    private final class_5658 rolls;

    private class_55(List<class_69> entries, List<class_5341> conditions, List<class_117> functions, class_5658 rolls) {
        this.entries = entries;
        this.conditions = conditions;
        this.functions = functions;
        this.rolls = rolls;
    }

    public static class_56 method_347() {
        return new class_56();
    }

    /** addGeneratedLoot: nothing when a pool condition fails, else one weighted pick per roll. */
    public void method_341(Consumer<class_1799> out, class_47 context) {
        for (class_5341 condition : conditions) {
            if (!condition.test(context)) return;
        }
        Consumer<class_1799> processed = stack -> {
            for (class_117 function : functions) stack = function.apply(stack, context);
            out.accept(stack);
        };
        // Minecraft adds the pool's bonus_rolls, scaled by luck, to this count and adds quality
        // times luck to each entry's weight; this stub reads neither, so only rolls and the plain
        // weight count.
        int count = rolls.method_366(context);
        for (int roll = 0; roll < count; roll++) {
            List<class_69> open = new ArrayList<>();
            int total = 0;
            for (class_69 entry : entries) {
                if (entry.test(context) && entry.weight > 0) {
                    open.add(entry);
                    total += entry.weight;
                }
            }
            if (open.isEmpty()) continue;
            int pick = (int) (context.method_294().method_43057() * total);
            for (class_69 entry : open) {
                pick -= entry.weight;
                if (pick < 0) {
                    entry.generate(context, processed);
                    break;
                }
            }
        }
    }

    public static class class_56 {
        private final List<class_69> entries = new ArrayList<>();
        private class_5658 rolls = class_5658.method_32448(1.0f);

        public class_56 method_351(class_69.class_70<?> entry) {
            entries.add(entry.method_419());
            return this;
        }

        public class_55 method_355() {
            return new class_55(List.copyOf(entries), List.of(), List.of(), rolls);
        }
    }
}
