/* Stand-in for Minecraft's SimpleRegistry (intermediary class_2370): maps in registration order, a reference per value. */
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** add(key, value): registers a value; ids and values must both be new */
    public class_6880.class_6883<T> method_10272(class_5321<T> entryKey, T value) {
        // No freezing exists here, so values can be added at any time, whereas Minecraft's
        // registries throw once frozen.
        if (byId.containsKey(entryKey.method_29177())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key.method_29177());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
        byId.put(entryKey.method_29177(), ref);
        byValue.put(value, ref);
        byRawId.add(value);
        return ref;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    @Override
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? null : ref.method_40237().method_29177();
    }

    @Override
    public Optional<class_5321<T>> method_29113(T value) {
        return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237);
    }

    @Override
    public int method_10206(T value) {
        return byValue.containsKey(value) ? byRawId.indexOf(value) : -1;
    }

    @Override
    public T method_10200(int rawId) {
        return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null;
    }

    @Override
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
        return ref == null ? null : ref.comp_349();
    }

    @Override
    public T method_29107(class_5321<T> entryKey) {
        return entryKey == null ? null : method_10223(entryKey.method_29177());
    }

    @Override
    public Optional<T> method_17966(class_2960 id) {
        class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
        return ref == null ? Optional.empty() : Optional.of(ref.comp_349());
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Set<class_2960> method_10235() {
        // A new modifiable copy, whereas Minecraft returns an unmodifiable view of its ids.
        return new LinkedHashSet<>(byId.keySet());
    }

    @Override
    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        // Also a copy taken now; Minecraft gives a live unmodifiable view.
        return byId.values().stream().map(r -> Map.entry(r.method_40237(), r.comp_349()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Stream<T> method_10220() {
        return byRawId.stream();
    }

    @Override
    public int method_10204() {
        return byRawId.size();
    }

    @Override
    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref != null ? ref : class_6880.method_40223(value);
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        return Optional.ofNullable(byId.get(entryKey.method_29177()));
    }

    @Override
    public Stream<class_6880.class_6883<T>> method_40270() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byRawId.iterator();
    }

    @Override
    public String toString() {
        // Shows the entry count where Minecraft shows the registry's lifecycle.
        return "Registry[" + key + " (" + byRawId.size() + ")]";
    }
}
