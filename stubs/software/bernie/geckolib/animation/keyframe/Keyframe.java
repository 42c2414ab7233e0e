/* Stand-in for GeckoLib's Keyframe: a linear step from startValue to endValue over length ticks. */
package software.bernie.geckolib.animation.keyframe;

import software.bernie.geckolib.loading.math.MathValue;

public record Keyframe<T extends MathValue>(double length, T startValue, T endValue) {
}
