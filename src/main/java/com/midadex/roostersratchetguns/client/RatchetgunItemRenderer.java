package com.midadex.roostersratchetguns.client;

import com.midadex.roostersratchetguns.client.mote.ChamberMotes;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.core.TensionRules;
import com.midadex.roostersratchetguns.item.RatchetgunItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class RatchetgunItemRenderer extends GeoItemRenderer<RatchetgunItem> {

    /** Time constant of the first-person wind easing, in milliseconds. */
    private static final float EASE_MILLIS = 70F;

    /** Smoothed wind fraction per hand + frame time, shared by every renderer instance that draws
     * that hand. */
    private static final Map<class_811, double[]> EASED =
            new EnumMap<>(class_811.class);

    /** The current draw's wind amount, computed once in {@link #preRender} and shared with the mote. */
    private float wind;

    public RatchetgunItemRenderer() {
        super(new RatchetgunGeoModel());
    }

    @Override
    public void method_3166(class_1799 stack, class_811 displayContext, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight, int packedOverlay) {
        // base sets currentItemStack used by getTextureLocation/getModelResource
        ChamberMotes.begin();
        super.method_3166(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
        // Draw the motes captured during this render.
        ChamberMotes.flush(bufferSource);
    }

    @Override
    public void preRender(class_4587 poseStack, RatchetgunItem animatable, BakedGeoModel model,
                          class_4597 bufferSource, class_4588 buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int colour) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick,
                packedLight, packedOverlay, colour);
        // Computed once per draw so the bone pose and the mote use the same value; computing it
        // again would advance the easing twice.
        wind = windAmount(currentItemStack, renderPerspective);
        GunPose.apply(model, wind);
    }

    @Override
    public void renderCubesOfBone(class_4587 poseStack, GeoBone bone, class_4588 buffer, int packedLight,
                                  int packedOverlay, int colour) {
        // Called for every bone; both trackers filter for their own bones themselves.
        MuzzleTracker.capture(currentItemStack, renderPerspective, bone, poseStack);
        ChamberMotes.capture(currentItemStack, bone, poseStack, wind);
        super.renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, colour);
    }

    @Override
    public class_2960 getTextureLocation(RatchetgunItem animatable) {
        // The flash overlay replaces the body texture only while flashTexture returns non-null.
        class_2960 flash = currentItemStack == null ? null
                : RatchetgunGeoModel.flashTexture(currentItemStack);
        return flash != null ? flash : super.getTextureLocation(animatable);
    }

    /**
     * Wind progress from the gun's tension; in first person it is eased per frame toward the
     * target, elsewhere the target is used directly.
     */
    private static float windAmount(class_1799 stack, class_811 display) {
        if (stack == null || !(stack.method_7909() instanceof RatchetgunItem)) return 0F;
        GunProfile profile = RatchetgunItem.profileOf(stack);
        GunState state = RatchetgunItem.stateOf(stack);
        float target = TensionRules.fill(profile, state);

        // First person: exponential easing over the time since this hand's last frame.
        if (display != class_811.field_4322
                && display != class_811.field_4321) return target;
        // On first use the state starts at the target, so the first frame shows no easing.
        double[] eased = EASED.computeIfAbsent(display, key -> new double[]{target, class_156.method_658()});
        double now = class_156.method_658();
        // Clamped to zero so a backwards clock step cannot push the value away from the target.
        float elapsed = (float) Math.max(0D, now - eased[1]);
        eased[1] = now;
        // Example: 70 ms since the last frame moves it 1 - e^-1, about 63%, of the way to the
        // target, whatever the frame rate.
        eased[0] += (target - eased[0]) * (1F - (float) Math.exp(-elapsed / EASE_MILLIS));
        return (float) eased[0];
    }
}
