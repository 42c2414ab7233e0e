package com.midadex.roostersratchetguns.mixin;

import com.midadex.roostersratchetguns.client.GunStances;

import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_4896;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the arm pose with the crank pose while {@link GunStances#crankProgress} reports progress;
 * otherwise the vanilla pose runs unchanged.
 */
@Mixin(class_4896.class)
public abstract class AnimationUtilsMixin {

    /**
     * Runs before the vanilla arm pose and cancels it, so the crank pose fully replaces the usual
     * two-arm aim.
     */
    @Inject(method = "method_25446", at = @At("HEAD"), cancellable = true)
    private static void roosters_ratchetguns$crank(class_630 rightArm, class_630 leftArm,
                                                   class_1309 entity, boolean rightHanded, CallbackInfo ci) {
        float progress = GunStances.crankProgress(entity);
        // A negative progress means no crank pose; vanilla then runs untouched.
        if (progress < 0.0F) {
            return;
        }
        class_630 aiming = rightHanded ? rightArm : leftArm;
        class_630 loading = rightHanded ? leftArm : rightArm;
        // the aiming arm is raised and turned inward
        aiming.field_3675 = (rightHanded ? -0.8F : 0.8F);
        // The pitch is about 55.6 degrees raised; the loading arm starts at the same pitch.
        aiming.field_3654 = -0.97079635F;
        loading.field_3654 = aiming.field_3654;
        // the loading arm swings out and up as the crank progresses
        loading.field_3675 = class_3532.method_16439(progress, 0.4F, 0.85F) * (rightHanded ? 1.0F : -1.0F);
        // Moves from that starting pitch to -pi/2 (arm straight forward) as progress goes from 0
        // to 1.
        loading.field_3654 = class_3532.method_16439(progress, loading.field_3654, -1.5707964F);
        ci.cancel();
    }
}
