/* Stand-in for Minecraft's RenderLayer (intermediary class_1921): a named render type, one per name. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();

    private final String name;

    protected class_1921(String name) {
        this.name = name;
    }

    private static class_1921 of(String name) {
        return LAYERS.computeIfAbsent(name, class_1921::new);
    }

    /** Untextured, vertex-coloured, additive quads. */
    public static class_1921 method_23593() {
        return of("lightning");
    }

    /** Translucent, emissive entity quads from a texture. */
    public static class_1921 method_42600(class_2960 texture) {
        return of("entity_translucent_emissive[" + texture + "]");
    }

    @Override
    public String toString() {
        return name;
    }
}
