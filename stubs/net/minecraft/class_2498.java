/* Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498): the sound set of a block. */
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11533 = new class_2498("metal");
    public static final class_2498 field_11537 = new class_2498("glass");
    public static final class_2498 field_11548 = new class_2498("snow");

    private final String name;

    private class_2498(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
