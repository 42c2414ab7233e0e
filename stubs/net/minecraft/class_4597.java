/* Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): hands out counting vertex consumers per render layer. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /**
     * Batches vertices per layer; drawing a layer adds its batch to the vertices drawn this frame,
     * which the host reads with {@link #drawn()} and clears with {@link #reset()}.
     */
    class class_4598 implements class_4597 {
        private final Map<class_1921, Counter> pending = new LinkedHashMap<>();
        private final Map<String, Integer> drawn = new LinkedHashMap<>();
        private final Map<String, Vector3f> first = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return pending.computeIfAbsent(layer, key -> new Counter());
        }

        /**
         * This only adds the batch to the tallies; unlike Minecraft's draw, nothing is rendered.
         */
        public void method_22994(class_1921 layer) {
            Counter counter = pending.remove(layer);
            if (counter != null && counter.vertices > 0) {
                drawn.merge(layer.toString(), counter.vertices, Integer::sum);
                first.putIfAbsent(layer.toString(), counter.first);
            }
        }

        public void method_22993() {
            for (class_1921 layer : pending.keySet().toArray(new class_1921[0])) {
                method_22994(layer);
            }
        }

        /** Vertices drawn per layer name since the last reset. */
        public Map<String, Integer> drawn() {
            return drawn;
        }

        /** The first vertex drawn per layer name since the last reset. */
        public Map<String, Vector3f> first() {
            return first;
        }

        public void reset() {
            pending.clear();
            drawn.clear();
            first.clear();
        }
    }

    /** Counts the vertices it is given and keeps the first one's position; other attributes are dropped. */
    final class Counter implements class_4588 {
        int vertices;
        Vector3f first;

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            if (vertices++ == 0) {
                first = new Vector3f(x, y, z);
            }
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }
}
