/* Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mod names. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8107 = new class_1792(new class_1792.class_1793());

    private class_1802() {
    }
}
