/* Stand-in for Minecraft's ItemStack (intermediary class_1799): item, count and data components. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An ItemStack whose component map holds only values set on the stack itself, not the item's
 * default components that Minecraft's stack merges in.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1839 method_7976() {
        return method_7909().method_7853(this);
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /**
     * Minecraft reads the stack's max_stack_size component here, so a stack can override its
     * item's limit; this stub takes the item's limit.
     */
    public int method_7914() {
        return method_7909().method_7882();
    }

    public boolean method_7946() {
        return method_7914() > 1;
    }

    /** split: takes up to {@code amount} off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public class_1799 method_7972() {
        return method_46651(method_7947());
    }

    /** copyWithCount */
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    /** getName: the item's name for this stack (a renamed stack's custom name is not modelled). */
    public class_2561 method_7964() {
        return method_7909().method_7864(this);
    }

    /**
     * Minecraft's tooltip also shows component lines such as enchantments and attribute modifiers;
     * here only the name and the item's own lines.
     */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_7851(this, context, lines, type);
        return lines;
    }

    public boolean method_31578() {
        return method_7909().method_31567(this);
    }

    public int method_31579() {
        return method_7909().method_31569(this);
    }

    public int method_31580() {
        return method_7909().method_31571(this);
    }

    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!method_7960()) method_7909().method_7888(this, world, entity, slot, selected);
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    @Override
    public String toString() {
        if (method_7960()) return "empty";
        StringBuilder out = new StringBuilder().append(count).append(' ').append(method_7909());
        components.forEach((type, value) -> out.append(' ').append(type).append('=').append(
                value instanceof class_2561 text ? text.getString() : Objects.toString(value)));
        return out.toString();
    }
}
