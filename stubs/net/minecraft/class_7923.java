/* Stand-in for Minecraft's Registries (intermediary class_7923): the static registries, each also held by the root registry. */
package net.minecraft;

public final class class_7923 {
    /** REGISTRIES: the root registry of registries, keyed by the class_7924 keys */
    public static final class_2378<class_2378<?>> field_41167 =
            new class_2370<>(class_5321.<class_2378<?>>method_29180(class_2960.method_60656("root")));
    public static final class_2378<class_1792> field_41178 = defaulted("air", class_7924.field_41197);
    public static final class_2378<class_2248> field_41175 = defaulted("air", class_7924.field_41254);
    public static final class_2378<class_1299<?>> field_41177 = defaulted("pig", class_7924.field_41266);
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225);
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.field_41207);
    public static final class_2378<class_1761> field_44687 = create(class_7924.field_44688);
    public static final class_2378<class_5339<?>> field_41135 = create(class_7924.field_41199);
    public static final class_2378<class_5342> field_41136 = create(class_7924.field_41198);
    public static final class_2378<class_9331<?>> field_49658 = create(class_7924.field_49659);
    public static final class_2378<class_2396<?>> field_41180 = create(class_7924.field_41210);
    public static final class_2378<class_1320> field_41190 = create(class_7924.field_41251);
    public static final class_2378<class_1291> field_41174 = create(class_7924.field_41208);

    private class_7923() {
    }

    /**
     * Unlike the game's Registries, each registry here is made without a bootstrap initializer,
     * and only a subset of the game's registries is declared.
     */
    private static <T> class_2378<T> create(class_5321<class_2378<T>> key) {
        return root(key, new class_2370<>(key));
    }

    private static <T> class_2378<T> defaulted(String defaultId, class_5321<class_2378<T>> key) {
        return root(key, new class_2348<>(defaultId, key));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> class_2378<T> root(class_5321<class_2378<T>> key, class_2370<T> registry) {
        ((class_2370) field_41167).method_10272(key, registry);
        return registry;
    }
}
