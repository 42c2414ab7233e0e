/* Stand-in for GeckoLib's KeyframeStack: the x, y and z keyframes of one channel. */
package software.bernie.geckolib.animation.keyframe;

import java.util.List;

public record KeyframeStack<T extends Keyframe<?>>(List<T> xKeyframes, List<T> yKeyframes, List<T> zKeyframes) {
}
