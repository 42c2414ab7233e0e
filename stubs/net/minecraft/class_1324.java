/* Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): an entity's base value plus modifiers. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_1324 {
    private final class_6880<class_1320> type;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> type) {
        this.type = type;
        this.baseValue = type.comp_349().method_6169();
    }

    public class_6880<class_1320> method_6198() {
        return type;
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public Set<class_1322> method_6195() {
        return new LinkedHashSet<>(modifiers.values());
    }

    /** addTemporaryModifier: one modifier per id */
    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** removeModifier(id) */
    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    /** getValue: base plus additions, times (1 + base multipliers), times each (1 + total multiplier), clamped */
    public double method_6194() {
        double value = baseValue;
        for (class_1322 m : modifiers.values()) {
            if (m.comp_2450() == class_1322.class_1323.field_6328) value += m.comp_2449();
        }
        double result = value;
        for (class_1322 m : modifiers.values()) {
            if (m.comp_2450() == class_1322.class_1323.field_6330) result += value * m.comp_2449();
        }
        for (class_1322 m : modifiers.values()) {
            if (m.comp_2450() == class_1322.class_1323.field_6331) result *= 1.0 + m.comp_2449();
        }
        return type.comp_349().method_6165(result);
    }
}
