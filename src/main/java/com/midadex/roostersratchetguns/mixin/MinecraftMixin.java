/*
 * Intercepts two client key handlers at their head. When GunInput claims the attack, the attack
 * method returns true and vanilla handling is skipped. While GunInput reports a held gun, the
 * held-attack handler calls method_2925 on field_1761 and is cancelled.
 */
package com.midadex.roostersratchetguns.mixin;

import com.midadex.roostersratchetguns.client.GunInput;

import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the gun claim the attack key to shoot, and keeps a held attack key from mining blocks
 * while a gun is held.
 */
@Mixin(class_310.class)
public abstract class MinecraftMixin {

    @Shadow
    public class_636 field_1761;

    @Inject(method = "method_1536()Z", at = @At("HEAD"), cancellable = true)
    private void roosters_ratchetguns$shoot(CallbackInfoReturnable<Boolean> cir) {
        if (GunInput.interceptAttack((class_310) (Object) this)) {
            // Setting a return value at the head skips the vanilla attack code for this press.
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_1590(Z)V", at = @At("HEAD"), cancellable = true)
    private void roosters_ratchetguns$noMining(boolean leftClick, CallbackInfo ci) {
        if (GunInput.holdingGun((class_310) (Object) this)) {
            // field_1761 may be null, so method_2925 is only called when it is set; the handler is
            // cancelled either way.
            if (field_1761 != null) {
                field_1761.method_2925();
            }
            ci.cancel();
        }
    }
}
