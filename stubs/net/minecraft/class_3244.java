/* Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): a player's outgoing packets, queued for the host. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import standin.Out;

public class class_3244 {
    /** player */
    public final class_3222 field_14140;
    /** Packets not yet taken by the host's client side. */
    public final Queue<class_2596<?>> outbox = new ArrayDeque<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    /** sendPacket: queued; sounds and menus print as the player would notice them */
    public void method_14364(class_2596<?> packet) {
        if (packet instanceof class_2767 || packet instanceof class_3944) {
            Out.print(packet + " (to " + field_14140.method_7334().getName() + ")");
        }
        outbox.add(packet);
    }
}
