/* Stand-in for Minecraft's PlaySoundS2CPacket (intermediary class_2767): a sound played for one player at a point. */
package net.minecraft;

public class class_2767 implements class_2596<Object> {
    private final class_6880<class_3414> sound;
    private final float volume;
    private final float pitch;

    /** Category, position and seed only matter to a sound engine; the stand-in prints what is heard. */
    public class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z,
                      float volume, float pitch, long seed) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return String.format("sound %s %.2f %.2f", sound.comp_349().method_14833(), volume, pitch);
    }
}
