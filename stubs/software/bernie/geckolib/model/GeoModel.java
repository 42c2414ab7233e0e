/* Stand-in for GeckoLib's GeoModel: names an animatable's model, texture and animations, and poses the baked model each frame. */
package software.bernie.geckolib.model;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public class_2960 getModelResource(T animatable, GeoRenderer<T> renderer) {
        return getModelResource(animatable);
    }

    public BakedGeoModel getBakedModel(class_2960 location) {
        BakedGeoModel model = GeckoLibCache.getBakedModels().get(location);
        if (model == null) throw new IllegalArgumentException("Unable to find model: " + location);
        return model;
    }

    /** Runs the instance's controllers onto the bones; bones nothing posed this frame go back to rest. */
    public void handleAnimations(T animatable, long instanceId, BakedGeoModel model, double tick) {
        // Unlike GeckoLib, no AnimationState is built and no Molang query values are set before
        // the controllers run.
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
            controller.process(model, GeckoLibCache.getBakedAnimations().get(getAnimationResource(animatable)), tick);
        }
        model.topLevelBones().forEach(GeoBone::resetUnchanged);
    }
}
