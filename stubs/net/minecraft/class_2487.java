/* Stand-in for Minecraft's NbtCompound (intermediary class_2487): named values (numbers, strings, lists, compounds). */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /** Values are class_2520 tags or boxed Byte/Short/Integer/Long/Float/Double/String. */
    private final Map<String, Object> values = new LinkedHashMap<>();

    private static byte typeOf(Object v) {
        if (v instanceof class_2520 tag) return tag.method_10711();
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        return 8;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    /** put(key, element) */
    public class_2520 method_10566(String key, class_2520 element) {
        Object old = values.put(key, element);
        // Gives null when the replaced value was a stored number or string, which Minecraft's
        // NbtCompound, holding only tags, never does.
        return old instanceof class_2520 tag ? tag : null;
    }

    public void method_10544(String key, long v) {
        values.put(key, v);
    }

    public void method_10582(String key, String v) {
        values.put(key, v);
    }

    public byte method_10571(String key) {
        return number(key).byteValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    /** getString: "" when absent */
    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** getList(key, elementType): an empty list when absent or holding another element type */
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || list.get(0).method_10711() == type)) return list;
        return new class_2499();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 tag ? tag.method_10707() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2487 c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        // Prints longs and doubles as bare numbers, unlike Minecraft's SNBT output, which adds
        // type suffixes such as L or d.
        values.forEach((k, v) -> out.append(out.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof String ? "\"" + v + "\"" : v));
        return out.append('}').toString();
    }
}
