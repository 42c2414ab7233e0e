/*
 * A field-free network payload registered under the id "wind"; since it holds no data, its arrival
 * is the whole message, and its codec hands back one fixed instance.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record WindPacket() implements class_8710 {

    public static final class_8710.class_9154<WindPacket> TYPE = new class_8710.class_9154<>(RoostersRatchetguns.id("wind"));
    public static final class_9139<class_9129, WindPacket> CODEC = class_9139.method_56431(new WindPacket());
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
