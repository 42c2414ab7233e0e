/* Stand-in for Minecraft's Registry (intermediary class_2378): id <-> value lookups in registration order. */
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    /** getKey(): this registry's own key */
    class_5321<? extends class_2378<T>> method_30517();

    /** getId(value); null when unregistered (defaulted registries answer their default id) */
    class_2960 method_10221(T value);

    /** getKey(value) */
    Optional<class_5321<T>> method_29113(T value);

    /** getRawId(value): registration index, -1 when absent */
    int method_10206(T value);

    /** get(rawId) */
    T method_10200(int rawId);

    /** get(id); null when absent (defaulted registries answer their default) */
    T method_10223(class_2960 id);

    /** get(key) */
    T method_29107(class_5321<T> key);

    /** getOrEmpty(id) */
    default Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(method_29107(class_5321.method_29179(method_30517(), id)));
    }

    /** containsId */
    boolean method_10250(class_2960 id);

    /** getIds */
    Set<class_2960> method_10235();

    /** getEntrySet */
    Set<Map.Entry<class_5321<T>, T>> method_29722();

    /** stream() */
    Stream<T> method_10220();

    /** size() */
    int method_10204();

    /** getEntry(value): the registered reference, or a direct entry */
    class_6880<T> method_47983(T value);

    /** getEntry(key) */
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    /** entryOf(key): throws when missing */
    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }

    /** streamEntries() */
    Stream<class_6880.class_6883<T>> method_40270();

    /** register(registry, id, entry) */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }

    /** register(registry, "namespace:path", entry) */
    static <T> T method_10226(class_2378<? super T> registry, String id, T entry) {
        return method_10230(registry, class_2960.method_60654(id), entry);
    }

    /** register(registry, key, entry) */
    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        ((class_2370<V>) registry).method_10272(key, entry);
        return entry;
    }

    /** registerReference(registry, key, entry) */
    @SuppressWarnings("unchecked")
    static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T entry) {
        return ((class_2370<T>) registry).method_10272(key, entry);
    }

    /** registerReference(registry, id, entry) */
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return method_47984(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }
}
