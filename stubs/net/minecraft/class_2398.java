/* Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the vanilla particles the mod spawns, registered by id. */
package net.minecraft;

/**
 * Registers only these nine particle types, each under the given name; Minecraft's ParticleTypes
 * registers many more.
 */
public final class class_2398 {
    /** CLOUD */
    public static final class_2400 field_11204 = simple("cloud");
    /** DUST */
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<>(false));
    /** ENCHANT */
    public static final class_2400 field_11215 = simple("enchant");
    /** EXPLOSION */
    public static final class_2400 field_11236 = simple("explosion");
    /** LAVA */
    public static final class_2400 field_11239 = simple("lava");
    /** FLAME */
    public static final class_2400 field_11240 = simple("flame");
    /** SMOKE */
    public static final class_2400 field_11251 = simple("smoke");
    /** SNOWFLAKE */
    public static final class_2400 field_28013 = simple("snowflake");
    /** ELECTRIC_SPARK */
    public static final class_2400 field_29644 = simple("electric_spark");

    private class_2398() {
    }

    private static class_2400 simple(String name) {
        return register(name, new class_2400(false));
    }

    private static <T extends class_2396<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), type);
    }
}
