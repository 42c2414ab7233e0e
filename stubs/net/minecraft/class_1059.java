/* Stand-in for Minecraft's SpriteAtlasTexture (intermediary class_1059): sprites stitched into a grid as they are asked for. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1059 {
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");

    /** Cells per side of the atlas grid. */
    private static final int GRID = 64;

    private final class_2960 id;
    private final Map<class_2960, class_1058> sprites = new LinkedHashMap<>();

    public class_1059(class_2960 id) {
        this.id = id;
    }

    public class_1058 method_4608(class_2960 spriteId) {
        // Unknown ids get a new cell here; vanilla returns the missing sprite.
        return sprites.computeIfAbsent(spriteId, key -> {
            int cell = sprites.size();
            float size = 1F / GRID;
            float u = (cell % GRID) * size;
            float v = (cell / GRID % GRID) * size;
            return new class_1058(key, u, u + size, v, v + size);
        });
    }
}
