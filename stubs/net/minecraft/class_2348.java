/* Stand-in for Minecraft's SimpleDefaultedRegistry (intermediary class_2348): unknown ids answer the default entry. */
package net.minecraft;

/**
 * Raw ids and lookups by raw id are not defaulted here, unlike Minecraft.
 */
public class class_2348<T> extends class_2370<T> {
    private final class_2960 defaultId;

    public class_2348(String defaultId, class_5321<? extends class_2378<T>> key) {
        super(key);
        this.defaultId = class_2960.method_60654(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id == null ? defaultId : id;
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = super.method_10223(id);
        return value == null ? super.method_10223(defaultId) : value;
    }
}
