/*
 * Client-to-server fire request with no fields. The codec wraps one fixed instance, so only the
 * type id tells the server what to do. The server handler then calls RatchetgunItem.fire for the
 * sender.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client → server: fire the player's ratchet gun. */
public record FirePacket() implements class_8710 {

    public static final class_8710.class_9154<FirePacket> TYPE = new class_8710.class_9154<>(RoostersRatchetguns.id("fire"));

    public static final class_9139<class_9129, FirePacket> CODEC =
            class_9139.method_56431(new FirePacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
