/* Stand-in for Minecraft's PositionedSoundInstance (intermediary class_1109): a sound to play, with volume and pitch. */
package net.minecraft;

public class class_1109 {
    public final class_2960 id;
    public final float volume;
    public final float pitch;

    public class_1109(class_2960 id, float volume, float pitch) {
        this.id = id;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A user-interface sound, at the quiet volume Minecraft gives them. */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound.comp_349().method_14833(), 0.25F, pitch);
    }
}
