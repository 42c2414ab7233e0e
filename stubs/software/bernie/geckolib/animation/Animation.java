/* Stand-in for GeckoLib's Animation: a baked animation (length in ticks, loop type, bone tracks). */
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animation.keyframe.BoneAnimation;

public record Animation(String name, double length, LoopType loopType, BoneAnimation[] boneAnimations) {
    public enum LoopType {
        PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP
    }
}
