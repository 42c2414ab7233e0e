/*
 * Server-to-client camera recoil for the shooter, sent as two floats. The codec writes pitch first
 * and then yaw, with the same float codec for both. Decoding builds the record in that same order.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server → client: recoil for the shooter's camera, as a pitch and a yaw. */
public record RecoilPacket(float pitch, float yaw) implements class_8710 {

    public static final class_8710.class_9154<RecoilPacket> TYPE =
            new class_8710.class_9154<>(RoostersRatchetguns.id("recoil"));

    /**
     * Field order is pitch then yaw, matching the constructor's arguments.
     */
    public static final class_9139<class_9129, RecoilPacket> CODEC =
            class_9139.method_56435(class_9135.field_48552, RecoilPacket::pitch,
                    class_9135.field_48552, RecoilPacket::yaw, RecoilPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
