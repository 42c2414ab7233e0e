/* Stand-in for Minecraft's BlockState (intermediary class_2680): a block plus its property values. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26215() {
        return block.field_23155.air;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Object value = values.get(property);
        if (value == null) throw new IllegalArgumentException("No property " + property + " on " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!property.method_11898().contains(value)) {
            throw new IllegalArgumentException(value + " is not a value of " + property);
        }
        Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return new class_2680(block, next);
    }

    /** isSideSolidFullSquare: a full solid face (a layer block only when it is full). */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
        // World, position and direction are ignored: this stub answers from the block's settings
        // alone, while Minecraft tests the face of the state's collision shape on that side.
        if (block instanceof class_2488) return method_11654(class_2488.field_11518) == 8;
        return !block.field_23155.air && !block.field_23155.notSolid;
    }

    /** onUse without an item, as the game calls it for a block being used. */
    public class_1269 method_55780(class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, hit.method_17777(), player, hit);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 other && other.block == block && other.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(block) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return values.isEmpty() ? String.valueOf(block) : block + values.toString();
    }
}
