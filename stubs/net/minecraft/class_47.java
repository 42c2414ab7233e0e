/* Stand-in for Minecraft's LootContext (intermediary class_47): the world, random and loot tables one generation uses. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

public class class_47 {
    private final class_3218 world;
    private final class_5819 random;
    private final Function<class_5321<class_52>, class_52> tables;
    private final Set<class_5321<class_52>> active = new HashSet<>();

    /** {@code tables} answers the loot table for a key (null when there is none). */
    public class_47(class_3218 world, class_5819 random, Function<class_5321<class_52>, class_52> tables) {
        this.world = world;
        this.random = random;
        this.tables = tables;
    }

    public class_5819 method_294() {
        return random;
    }

    /** The table a loot_table entry rolls; empty when unknown. */
    class_52 table(class_5321<class_52> key) {
        class_52 table = tables.apply(key);
        return table == null ? class_52.field_948 : table;
    }

    boolean markActive(class_5321<class_52> key) {
        return active.add(key);
    }

    void markInactive(class_5321<class_52> key) {
        active.remove(key);
    }
}
