/* Stand-in for Minecraft's ConditionalLootFunction (intermediary class_120): a loot function applied only when its conditions pass. */
package net.minecraft;

import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public abstract class class_120 implements class_117 {
    protected final List<class_5341> field_1047;

    protected class_120(List<class_5341> conditions) {
        this.field_1047 = conditions;
    }

    /** addConditionsField: the optional "conditions" list every conditional function reads. */
    protected static <T extends class_120> Products.P1<RecordCodecBuilder.Mu<T>, List<class_5341>> method_53344(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(class_5341.field_51809.listOf().optionalFieldOf("conditions", List.of()).forGetter(f -> f.field_1047));
    }

    @Override
    public abstract class_5339<? extends class_120> method_29321();

    @Override
    public final class_1799 apply(class_1799 stack, class_47 context) {
        for (class_5341 condition : field_1047) {
            if (!condition.test(context)) return stack;
        }
        return method_522(stack, context);
    }

    /** process */
    protected abstract class_1799 method_522(class_1799 stack, class_47 context);
}
