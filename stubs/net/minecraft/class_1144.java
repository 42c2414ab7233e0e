/* Stand-in for Minecraft's SoundManager (intermediary class_1144): prints the sounds it is asked to play. */
package net.minecraft;

import standin.Out;

public class class_1144 {
    public void method_4873(class_1109 sound) {
        Out.print(String.format("sound %s %.2f %.2f", sound.id, sound.volume, sound.pitch));
    }
}
