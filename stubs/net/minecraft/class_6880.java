/* Stand-in for Minecraft's RegistryEntry (intermediary class_6880): a holder of a registry value, by reference or direct. */
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    /** value() */
    T comp_349();

    /** getKey(): present for registered references */
    Optional<class_5321<T>> method_40230();

    /** of(value): a direct entry for a value outside any registry */
    static <T> class_6880<T> method_40223(T value) {
        return new class_6881<>(value);
    }

    /** RegistryEntry.Direct */
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.empty();
        }
    }

    /** RegistryEntry.Reference: the entry a registry holds for each registered value. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** registryKey() */
        public class_5321<T> method_40237() {
            return key;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
