/* Stand-in for GeckoLib's SingletonGeoAnimatable: one animatable object (an item) whose instances are told apart by id. */
package software.bernie.geckolib.animatable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;

import standin.Out;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    /** Animatables whose animations may be triggered from the server. */
    Set<GeoAnimatable> SYNCED = ConcurrentHashMap.newKeySet();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    /** Starts a triggerable animation on the instance with this id, as the clients watching {@code relatedEntity} would. */
    default void triggerAnim(class_1297 relatedEntity, long instanceId, String controllerName, String animName) {
        if (!SYNCED.contains(this)) throw new IllegalStateException("Syncable animatable hasn't been registered: " + this);
        Out.print("animation " + controllerName + "/" + animName + " #" + instanceId);
        // This triggers locally; GeckoLib's server side sends a packet to tracking players.
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
