/* Stand-in for GeckoLib's AnimationState: what a controller's state handler is shown. */
package software.bernie.geckolib.animation;

public record AnimationState<T>(T animatable, double animationTick) {
}
