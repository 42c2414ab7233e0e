/* Stand-in for Minecraft's LootFunction (intermediary class_117): changes a generated stack. */
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.BiFunction;

public interface class_117 extends BiFunction<class_1799, class_47, class_1799> {
    /** Functions in data: {"function": <registered type id>, ...the type's own fields}. */
    Codec<class_117> field_50015 = class_5342.<class_5339<?>>byId(class_7923.field_41135, "loot function type")
            .<class_117>dispatch("function", class_117::method_29321, type -> type.codec());

    class_5339<? extends class_117> method_29321();
}
