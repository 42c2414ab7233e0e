/* Stand-in for Architectury's DeferredRegister: collects entries, then registers them into the Minecraft registry the key names. */
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(class_2960.method_60655(modId, id), supplier);
        entries.add(entry);
        if (registered) add(entry);
        return entry;
    }

    public void register() {
        if (registered) throw new IllegalStateException("Cannot register a deferred register twice!");
        registered = true;
        // Entries go into the built-in registry at once, while Architectury on NeoForge registers
        // them during the registry event.
        entries.forEach(this::add);
    }

    @SuppressWarnings("unchecked")
    private void add(RegistrySupplier<? extends T> entry) {
        class_2378<T> registry = (class_2378<T>) class_7923.field_41167.method_10223(key.method_29177());
        if (registry == null) throw new IllegalStateException("No registry " + key.method_29177());
        class_2378.method_10230(registry, entry.getId(), entry.create());
    }
}
