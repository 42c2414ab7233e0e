/*
 * Client-to-server unload request with no fields. The server handler looks up the main-hand
 * ratchet gun and calls RatchetgunItem.unload only when one is held.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client → server: unload the held ratchet gun. */
public record UnloadPacket() implements class_8710 {

    public static final class_8710.class_9154<UnloadPacket> TYPE = new class_8710.class_9154<>(RoostersRatchetguns.id("unload"));

    public static final class_9139<class_9129, UnloadPacket> CODEC =
            class_9139.method_56431(new UnloadPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
