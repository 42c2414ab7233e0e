package com.midadex.roostersratchetguns.mixin;

import com.midadex.roostersratchetguns.client.GunStances;

import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_572;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives a held gun the arm pose {@link GunStances#armPose} picks; otherwise the vanilla choice runs unchanged.
 */
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {

    /**
     * Runs before the vanilla arm pose choice and returns the gun's pose, so a cranking gun is posed
     * through the crossbow-charge posing that {@link AnimationUtilsMixin} replaces.
     */
    @Inject(method = "method_4210", at = @At("HEAD"), cancellable = true)
    private static void roosters_ratchetguns$armPose(class_742 player, class_1268 hand,
                                                     CallbackInfoReturnable<class_572.class_573> cir) {
        // Asked for every player and hand the vanilla method sees, not only for hands holding a
        // gun.
        class_572.class_573 pose = GunStances.armPose(player, hand);
        // A null pose means the gun does not pose this hand; vanilla then runs untouched.
        if (pose != null) {
            // Setting a return value on a cancellable HEAD injection skips the vanilla body, so
            // the gun's pose is the only one used.
            cir.setReturnValue(pose);
        }
    }
}
