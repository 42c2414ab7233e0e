/* Stand-in for GeckoLib's MathValue: a keyframe value (only constants are read here; no Molang). */
package software.bernie.geckolib.loading.math;

@FunctionalInterface
public interface MathValue {
    double get();
}
