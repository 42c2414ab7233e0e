/* Stand-in for Minecraft's TrackedDataHandlerRegistry (intermediary class_2943): the synched data kinds the mod uses. */
package net.minecraft;

public final class class_2943 {
    /** BYTE */
    public static final class_2941<Byte> field_13319 = new class_2941<>() { };
    /** INTEGER */
    public static final class_2941<Integer> field_13327 = new class_2941<>() { };
    /** FLOAT */
    public static final class_2941<Float> field_13320 = new class_2941<>() { };

    private class_2943() {
    }
}
