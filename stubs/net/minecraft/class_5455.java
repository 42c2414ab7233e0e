/* Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455): registries by key, data-driven ones first. */
package net.minecraft;

import java.util.Optional;

public interface class_5455 extends class_7225.class_7874 {
    /** getOptional(key) */
    <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key);

    /** get(key): throws when the registry is missing */
    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** of(registries): looks in the given root first (e.g. damage types), then in the static registries */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_5455 method_40302(class_2378<? extends class_2378<?>> registries) {
        return new class_5455() {
            @Override
            public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
                Object found = registries.method_10223(key.method_29177());
                // This stub falls back to the static registries; Minecraft's of(...) looks only in
                // the given root.
                if (found == null) found = class_7923.field_41167.method_10223(key.method_29177());
                return Optional.ofNullable((class_2378<E>) found);
            }
        };
    }
}
