/*
 * Drives a Trail through tick and render with a consumer that records each vertex's position and
 * alpha, then checks where the ribbon lies, how it fades and thins at the tail, and on which tick
 * it finishes.
 */
package com.midadex.roostersratchetguns.client.trail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.roostersratchetguns.core.TrailStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.junit.jupiter.api.Test;

class TrailRulesTest {
    /** Vertices as x, y, z, alpha. */
    private final List<float[]> drawn = new ArrayList<>();
    /**
     * Records a vertex on each position call and writes the colour call's alpha into the latest
     * vertex, so each vertex must be positioned before it is coloured; all other attributes are
     * ignored.
     */
    private final class_4588 consumer = new class_4588() {
        public class_4588 method_22912(float x, float y, float z) {
            drawn.add(new float[] {x, y, z, 0});
            return this;
        }

        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            drawn.get(drawn.size() - 1)[3] = alpha;
            return this;
        }

        public class_4588 method_22913(float u, float v) {
            return this;
        }

        public class_4588 method_60796(int u, int v) {
            return this;
        }

        public class_4588 method_22921(int u, int v) {
            return this;
        }

        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    };

    @Test
    void ribbonRunsFromTheTailToTheHeadThinAndClearAtTheTailAndEndsOnceTheTailPassesTheEnd() {
        // A path bending at z 8 and ending at z 20, drawn at 14 blocks a tick with the tail 10
        // behind the head.
        Trail trail = new Trail(List.of(new class_243(0, 0, 0), new class_243(0, 0, 8), new class_243(0, 0, 20)),
                new TrailStyle(0xFF0000, 0xFFFFFF, 200, 0.5F, 10F, 14F));
        trail.tick();
        // 1.5 ticks at 14 blocks a tick: the head has stopped at 20, the tail is at 11, past the bend at 8
        trail.render(new class_4587().method_23760(), consumer, class_243.field_1353, 0.5F);
        // Tail at 21 - 10 = 11 is past the bend, so every vertex lies at z 11 or z 20.
        assertEquals(16, drawn.size());
        for (float[] v : drawn) {
            boolean tail = Math.abs(v[2] - 11) < 0.01F;
            assertTrue(tail || Math.abs(v[2] - 20) < 0.01F);
            if (tail) {
                // The tail end is fully clear and at most 0.05 off the centre line.
                assertEquals(0, v[3]);
                assertTrue(Math.abs(v[0]) <= 0.05F + 1e-4F);
            }
        }
        // At the head some vertex is drawn at the style's full alpha of 200 and 0.5 off the centre
        // line.
        assertTrue(drawn.stream().anyMatch(v -> v[3] == 200 && Math.abs(Math.abs(v[0]) - 0.5F) < 1e-4F));
        trail.tick();
        // After two ticks the tail is at 28 - 10 = 18, still short of the end at 20.
        assertFalse(trail.isFinished());
        trail.tick();
        // After three ticks it is at 42 - 10 = 32, past the end, so the trail is finished.
        assertTrue(trail.isFinished());
    }
}
