/*
 * Client-to-server auto-fire input carrying one boolean. ModNetworking queues it onto the server
 * thread and passes the flag, with the sending player, to FireController.autoHeld.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client → server: auto-fire input, handed to the fire controller together
 * with its {@code initial} flag.
 */
public record AutoFirePacket(boolean initial) implements class_8710 {

    public static final class_8710.class_9154<AutoFirePacket> TYPE =
            new class_8710.class_9154<>(RoostersRatchetguns.id("auto_fire"));

    /**
     * The payload is only the initial flag, written and read as the record's single boolean.
     */
    public static final class_9139<class_9129, AutoFirePacket> CODEC =
            class_9139.method_56434(class_9135.field_48547, AutoFirePacket::initial, AutoFirePacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
