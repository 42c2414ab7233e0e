/* Stand-in for Architectury's CreativeTabRegistry: builds a creative tab from a builder callback. */
package dev.architectury.registry;

import java.util.function.Consumer;

import net.minecraft.class_1761;

public final class CreativeTabRegistry {
    private CreativeTabRegistry() {
    }

    public static class_1761 create(Consumer<class_1761.class_7913> callback) {
        class_1761.class_7913 builder = class_1761.method_47307(class_1761.class_7915.field_41049, -1);
        callback.accept(builder);
        return builder.method_47324();
    }
}
