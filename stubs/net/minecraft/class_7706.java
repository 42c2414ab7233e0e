/* Stand-in for Minecraft's ItemGroups (intermediary class_7706): rebuilds every tab when the display context changes. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public final class class_7706 {
    private static final class_1761 SEARCH = new class_1761(class_2561.method_43471("itemGroup.search"),
            () -> class_1799.field_8037, (context, entries) -> {
            });
    private static class_1761.class_8128 displayContext;

    private class_7706() {
    }

    public static class_1761 method_47344() {
        return SEARCH;
    }

    /** updateDisplayContext: true when the context changed and the tabs were rebuilt. */
    public static boolean method_47330(class_7699 features, boolean operatorEnabled, class_7225.class_7874 lookup) {
        class_1761.class_8128 context = new class_1761.class_8128(features, operatorEnabled, lookup);
        if (context.equals(displayContext)) return false;
        displayContext = context;
        Set<class_1799> all = new LinkedHashSet<>();
        for (class_1761 group : class_7923.field_44687) {
            group.method_47306(context);
            all.addAll(group.method_45414());
        }
        SEARCH.setSearchStacks(all);
        return true;
    }
}
