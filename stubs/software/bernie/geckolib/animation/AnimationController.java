/* Stand-in for GeckoLib's AnimationController: plays triggered animations onto a model's bones by linear keyframes. */
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.keyframe.BoneAnimation;
import software.bernie.geckolib.animation.keyframe.Keyframe;
import software.bernie.geckolib.animation.keyframe.KeyframeStack;
import software.bernie.geckolib.animation.state.BoneSnapshot;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.math.MathValue;
import software.bernie.geckolib.loading.object.BakedAnimations;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation triggered;
    private double triggerStart = -1;

    /**
     * The transitionTicks argument is ignored, so this stub switches animations at once, unlike
     * GeckoLib, which blends into a new animation over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggered = animation;
        triggerStart = -1;
        return true;
    }

    /** Poses the model for this tick: a triggered animation runs from the tick it is first processed until its stages end. */
    public void process(BakedGeoModel model, BakedAnimations animations, double tick) {
        if (triggered == null) {
            // The PlayState the handler returns is discarded here, while GeckoLib stops the
            // controller's animation when the handler returns PlayState.STOP.
            stateHandler.handle(new AnimationState<>(animatable, tick));
            return;
        }
        if (triggerStart < 0) triggerStart = tick;
        double elapsed = tick - triggerStart;
        List<RawAnimation.Stage> stages = triggered.getAnimationStages();
        for (int i = 0; i < stages.size(); i++) {
            Animation animation = animations == null ? null : animations.getAnimation(stages.get(i).animationName());
            if (animation == null) continue;
            Animation.LoopType loop = stages.get(i).loopType();
            boolean last = i == stages.size() - 1;
            if (elapsed < animation.length() || last && loop != Animation.LoopType.PLAY_ONCE) {
                double at = loop == Animation.LoopType.LOOP && animation.length() > 0 ? elapsed % animation.length()
                        : Math.min(elapsed, animation.length());
                apply(model, animation, at);
                return;
            }
            elapsed -= animation.length();
        }
        triggered = null;
    }

    private static void apply(BakedGeoModel model, Animation animation, double at) {
        for (BoneAnimation track : animation.boneAnimations()) {
            GeoBone bone = model.getBone(track.boneName()).orElse(null);
            if (bone == null) continue;
            BoneSnapshot rest = bone.getInitialSnapshot();
            KeyframeStack<Keyframe<MathValue>> rot = track.rotationKeyFrames();
            if (!rot.xKeyframes().isEmpty()) {
                bone.setRotX(rest.getRotX() + (float) valueAt(rot.xKeyframes(), at));
                bone.setRotY(rest.getRotY() + (float) valueAt(rot.yKeyframes(), at));
                bone.setRotZ(rest.getRotZ() + (float) valueAt(rot.zKeyframes(), at));
            }
            KeyframeStack<Keyframe<MathValue>> pos = track.positionKeyFrames();
            if (!pos.xKeyframes().isEmpty()) {
                bone.setPosX((float) valueAt(pos.xKeyframes(), at));
                bone.setPosY((float) valueAt(pos.yKeyframes(), at));
                bone.setPosZ((float) valueAt(pos.zKeyframes(), at));
            }
            KeyframeStack<Keyframe<MathValue>> scale = track.scaleKeyFrames();
            if (!scale.xKeyframes().isEmpty()) {
                bone.setScaleX((float) valueAt(scale.xKeyframes(), at));
                bone.setScaleY((float) valueAt(scale.yKeyframes(), at));
                bone.setScaleZ((float) valueAt(scale.zKeyframes(), at));
            }
        }
    }

    private static double valueAt(List<Keyframe<MathValue>> frames, double at) {
        double start = 0;
        for (Keyframe<MathValue> frame : frames) {
            if (at <= start + frame.length()) {
                // This blends linearly between start and end values, whereas GeckoLib shapes each
                // keyframe by its easing type.
                double t = frame.length() <= 0 ? 1 : (at - start) / frame.length();
                return frame.startValue().get() + (frame.endValue().get() - frame.startValue().get()) * t;
            }
            start += frame.length();
        }
        return frames.get(frames.size() - 1).endValue().get();
    }
}
