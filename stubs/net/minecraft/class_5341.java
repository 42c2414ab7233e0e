/* Stand-in for Minecraft's LootCondition (intermediary class_5341): a test on a loot context. */
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;

public interface class_5341 extends Predicate<class_47> {
    /** Conditions in data: {"condition": <registered type id>, ...the type's own fields}. */
    Codec<class_5341> field_51809 = class_5342.byId(class_7923.field_41136, "loot condition type")
            .<class_5341>dispatch("condition", class_5341::method_29325, class_5342::codec);

    class_5342 method_29325();
}
