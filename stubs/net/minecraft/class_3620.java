/* Stand-in for Minecraft's MapColor (intermediary class_3620): a block's colour on maps. */
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0, 0);
    public static final class_3620 field_16016 = new class_3620(5, 0xA0A0FF);
    public static final class_3620 field_16022 = new class_3620(8, 0xFFFFFF);

    public final int field_16021;
    public final int field_16011;

    private class_3620(int id, int color) {
        this.field_16021 = id;
        this.field_16011 = color;
    }
}
