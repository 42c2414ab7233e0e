package com.midadex.roostersratchetguns.client.round;

import com.midadex.roostersratchetguns.client.mote.ChamberMotes;
import com.midadex.roostersratchetguns.client.mote.MoteKind;
import com.midadex.roostersratchetguns.entity.CarrierRound;

import net.minecraft.class_1723;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Draws a carrier round as a painted mote, scaled by the round's size and posed along its heading.
 */
public class CarrierRoundRenderer extends class_897<CarrierRound> {

    /** Base draw scale, multiplied by the round's size. */
    private static final float SCALE = 1.6f;

    public CarrierRoundRenderer(class_5617.class_5618 context) {
        super(context);
        // Zeroes the inherited shadow radius, so no ground shadow is drawn.
        this.field_4673 = 0; // no shadow
    }

    @Override
    public void method_3936(CarrierRound round, float yaw, float partialTick,
            class_4587 poseStack, class_4597 buffers, int light) {
        poseStack.method_22903();
        // This is the same offset CarrierRoundFx uses, so the drawn round and its trail start from
        // one point.
        class_243 offset = CarrierRoundFx.muzzleOffsetNow(round, partialTick);
        if (offset != null) poseStack.method_22904(offset.field_1352, offset.field_1351, offset.field_1350);

        class_243 heading = round.method_18798();
        // Rotation is skipped for a near-zero velocity, which cannot be normalised. The mote then
        // keeps its unrotated pose.
        if (heading.method_1027() > 1.0E-6) {
            class_243 dir = heading.method_1029();
            // This turns the model's +X axis onto the flight direction, so paintRound must draw
            // the round along +X.
            poseStack.method_22907(new Quaternionf().rotationTo(1, 0, 0,
                    (float) dir.field_1352, (float) dir.field_1351, (float) dir.field_1350));
        }

        float size = round.size() * SCALE;
        poseStack.method_22905(size, size, size);
        // The sampled light is not passed on: the round is painted without it.
        ChamberMotes.paintRound(MoteKind.of(round.kind()),
                new Matrix4f(poseStack.method_23760().method_23761()),
                round.outerColour(), round.coreColour(), buffers);
        poseStack.method_22909();
    }

    @Override
    public class_2960 method_3931(CarrierRound round) {
        // Returns the block atlas. The round is painted through ChamberMotes rather than from an
        // entity texture.
        return class_1723.field_21668;
    }
}
