/* Stand-in for Minecraft's EntityAttributes (intermediary class_5134): the vanilla attributes the entities here read. */
package net.minecraft;

public final class class_5134 {
    /** MAX_HEALTH */
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", new class_1329("attribute.name.generic.max_health", 20.0, 1.0, 1024.0));
    /** KNOCKBACK_RESISTANCE */
    public static final class_6880<class_1320> field_23718 = register("generic.knockback_resistance", new class_1329("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0));

    private class_5134() {
    }

    private static class_6880<class_1320> register(String name, class_1320 attribute) {
        return class_2378.method_47985(class_7923.field_41190, class_2960.method_60656(name), attribute);
    }
}
