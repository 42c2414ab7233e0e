/* Stand-in for Architectury's EntityRendererRegistry: renderer factories per entity type, resolved by the host. */
package dev.architectury.registry.client.level.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    /** Entity type supplier to renderer factory; suppliers are read once registries are filled. */
    public static final Map<Supplier<? extends class_1299<?>>, class_5617<?>> RENDERERS = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <T extends class_1297> void register(Supplier<? extends class_1299<? extends T>> type, class_5617<T> factory) {
        RENDERERS.put(type, factory);
    }
}
