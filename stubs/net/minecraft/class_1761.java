/* Stand-in for Minecraft's ItemGroup (intermediary class_1761): a creative tab whose entries are rebuilt per display context. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * A creative tab reduced to a name, an icon supplier and entries; Minecraft's tab also has a row,
 * column, type and texture, which the builder here drops.
 */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = List.of();
    private Collection<class_1799> searchTabStacks = List.of();

    class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    public static class_7913 method_47307(class_7915 row, int column) {
        return new class_7913(row, column);
    }

    public class_2561 method_7737() {
        return displayName;
    }

    /** updateEntries: runs the entry collector afresh. */
    public void method_47306(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(context, new class_7704() {
            @Override
            public void method_45417(class_1799 stack, class_7705 visibility) {
                // Minecraft also skips items whose features are off, refuses a stack added twice,
                // and uses visibility to leave a stack out of the tab or the search list; here
                // every stack goes to both.
                if (stack.method_7947() != 1) throw new IllegalArgumentException("Stack size must be exactly 1");
                stacks.add(stack);
            }
        });
        displayStacks = List.copyOf(stacks);
        searchTabStacks = List.copyOf(stacks);
    }

    void setSearchStacks(Collection<class_1799> stacks) {
        displayStacks = List.copyOf(stacks);
        searchTabStacks = List.copyOf(stacks);
    }

    /** getDisplayStacks */
    public Collection<class_1799> method_47313() {
        return displayStacks;
    }

    /** getSearchTabStacks */
    public Collection<class_1799> method_45414() {
        return searchTabStacks;
    }

    public enum class_7915 {
        field_41049, field_41050
    }

    public enum class_7705 {
        field_40191, field_40192, field_40193
    }

    /** The context tabs are built in: enabled features, operator tab shown, registries. */
    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions, class_7225.class_7874 lookup) {
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    /** Entries: where a tab's collector puts its stacks. */
    public interface class_7704 {
        void method_45417(class_1799 stack, class_7705 visibility);

        default void method_45420(class_1799 stack) {
            method_45417(stack, class_7705.field_40191);
        }

        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> {
        };

        public class_7913(class_7915 row, int column) {
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }
}
