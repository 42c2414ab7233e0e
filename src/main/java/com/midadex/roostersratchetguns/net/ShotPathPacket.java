/*
 * Server-to-client tracer data: the shooter's entity id, one point list per shot result, and the
 * trail style. ModNetworking.sendShot builds it from shot segments and sends it to players in
 * range. Points travel as raw double triples through a local codec, nested into lists of lists.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.RoostersRatchetguns;
import com.midadex.roostersratchetguns.core.TrailStyle;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server → client tracer broadcast: the point path of every shot a gun fired,
 * so clients can draw the trails in the given style.
 */
public record ShotPathPacket(int shooterId,
                             List<List<class_243>> paths,
                             TrailStyle style) implements class_8710 {

    public static final class_8710.class_9154<ShotPathPacket> TYPE =
            new class_8710.class_9154<>(RoostersRatchetguns.id("shot_path"));

    /**
     * Writes x, y and z as three doubles and reads them back in that same order. Changing either
     * side alone would swap axes.
     */
    private static final class_9139<class_9129, class_243> VEC3 =
            class_9139.<class_9129, class_243>method_56437(
                    (buf, v) -> {
                        buf.method_52940(v.field_1352);
                        buf.method_52940(v.field_1351);
                        buf.method_52940(v.field_1350);
                    },
                    buf -> new class_243(
                            buf.readDouble(), buf.readDouble(), buf.readDouble()));

    /**
     * Applying method_56433 twice nests the point codec: the inner list is one shot's points and
     * the outer list is one entry per shot result.
     */
    public static final class_9139<class_9129, ShotPathPacket> CODEC =
            class_9139.method_56436(
                    class_9135.field_48550, ShotPathPacket::shooterId,
                    VEC3.method_56433(class_9135.method_56363()).method_56433(class_9135.method_56363()), ShotPathPacket::paths,
                    TrailStyle.STREAM_CODEC, ShotPathPacket::style,
                    ShotPathPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
