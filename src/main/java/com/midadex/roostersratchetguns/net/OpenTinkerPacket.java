/*
 * Client-to-server request with no fields to open the portable tinkering menu. The server handler
 * calls TinkerMenu.openPortable for the sender, so the type id is all that matters.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client → server: open the portable tinkering menu. */
public record OpenTinkerPacket() implements class_8710 {

    public static final class_8710.class_9154<OpenTinkerPacket> TYPE = new class_8710.class_9154<>(
            RoostersRatchetguns.id("open_tinker"));

    public static final class_9139<class_9129, OpenTinkerPacket> CODEC =
            class_9139.method_56431(new OpenTinkerPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
