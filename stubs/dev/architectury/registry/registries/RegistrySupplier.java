/* Stand-in for Architectury's RegistrySupplier: the entry a DeferredRegister registered, once it has. */
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * Architectury's RegistrySupplier is an interface with more members, such as isPresent and listen,
 * while this stub is a final class.
 */
public final class RegistrySupplier<T> implements Supplier<T> {
    private final class_2960 id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(class_2960 id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    T create() {
        value = factory.get();
        return value;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return value;
    }
}
