/* Stand-in for Minecraft's DataTracker (intermediary class_2945): an entity's synched values, with dirty marks for copying to clients. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final class_1297 entity;
    private final Entry<?>[] entries;
    private boolean dirty;

    private class_2945(class_1297 entity, Entry<?>[] entries) {
        this.entity = entity;
        this.entries = entries;
    }

    /** registerData: ids follow on from the nearest superclass that registered any */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int id;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null && c != Object.class; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    id = LAST_ID.get(c) + 1;
                    break;
                }
            }
        }
        // Ids past 254 are accepted here, whereas Minecraft's registerData throws
        // IllegalArgumentException for them.
        LAST_ID.put(owner, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> key) {
        Entry<?> entry = key.id() < entries.length ? entries[key.id()] : null;
        if (entry == null) throw new IllegalArgumentException("Unknown data id " + key.id() + " for " + entity);
        return (Entry<T>) entry;
    }

    public <T> T method_12789(class_2940<T> key) {
        return entry(key).value;
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        Entry<T> entry = entry(key);
        if (!value.equals(entry.value)) {
            entry.value = value;
            entry.dirty = true;
            // Only the dirty marks change; Minecraft's set also notifies the entity through
            // onTrackedDataSet, which this stub never calls.
            dirty = true;
        }
    }

    /** getDirtyEntries: what changed since the last call, for a client copy; null when nothing did */
    public List<class_7834<?>> method_12781() {
        if (!dirty) return null;
        List<class_7834<?>> out = new ArrayList<>();
        for (Entry<?> entry : entries) {
            if (entry != null && entry.dirty) {
                entry.dirty = false;
                out.add(entry.serialized());
            }
        }
        dirty = false;
        return out;
    }

    /** getChangedEntries: every value that differs from its initial one (for a newly seen entity) */
    public List<class_7834<?>> method_46357() {
        List<class_7834<?>> out = new ArrayList<>();
        for (Entry<?> entry : entries) {
            if (entry != null && !entry.value.equals(entry.initial)) out.add(entry.serialized());
        }
        return out.isEmpty() ? null : out;
    }

    /** writeUpdatedEntries: applies values received from the server */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_12779(List<class_7834<?>> updates) {
        for (class_7834<?> update : updates) {
            Entry entry = entries[update.id()];
            // Values are stored without checking the handler against the entry's or notifying the
            // entity, both of which Minecraft's writeUpdatedEntries does.
            entry.value = update.value();
        }
    }

    private static final class Entry<T> {
        final class_2940<T> key;
        final T initial;
        T value;
        boolean dirty;

        Entry(class_2940<T> key, T value) {
            this.key = key;
            this.initial = value;
            this.value = value;
        }

        class_7834<T> serialized() {
            return new class_7834<>(key.id(), key.handler(), key.handler().method_12714(value));
        }
    }

    /** SerializedEntry: one value on its way to a client */
    public record class_7834<T>(int id, class_2941<T> handler, T value) {
    }

    /** DataTracker.Builder: the entries an entity declares in initDataTracker */
    public static class class_9222 {
        private final class_1297 entity;
        private final Entry<?>[] entries;

        public class_9222(class_1297 entity) {
            this.entity = entity;
            int size = 0;
            for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Integer last = LAST_ID.get(c);
                if (last != null) {
                    size = last + 1;
                    break;
                }
            }
            this.entries = new Entry<?>[size];
        }

        /** add */
        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (key.id() >= entries.length) throw new IllegalArgumentException("Data id " + key.id() + " not registered for " + entity.getClass());
            if (entries[key.id()] != null) throw new IllegalArgumentException("Duplicate data id " + key.id());
            entries[key.id()] = new Entry<>(key, value);
            return this;
        }

        /** build */
        public class_2945 method_56911() {
            // Ids with no entry stay null here, whereas Minecraft's build throws when any
            // registered id was not added.
            return new class_2945(entity, entries);
        }
    }
}
