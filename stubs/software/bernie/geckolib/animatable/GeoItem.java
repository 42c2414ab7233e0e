/* Stand-in for GeckoLib's GeoItem: an animated item; each stack carries its instance id in a data component. */
package software.bernie.geckolib.animatable;

import com.mojang.serialization.Codec;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends SingletonGeoAnimatable {
    /** geckolib:stack_animatable_id */
    class_9331<Long> ID = class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("geckolib", "stack_animatable_id"),
            class_9331.<Long>method_57873().method_57881(Codec.LONG).method_57882(class_9135.field_48551).method_57880());
    AtomicLong NEXT_ID = new AtomicLong();

    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }

    static long getOrAssignId(class_1799 stack, class_3218 level) {
        Long id = stack.method_57824(ID);
        if (id == null) {
            // Ids come from one counter for the whole JVM, and the level is ignored. GeckoLib
            // draws them from a saved cache per world.
            id = NEXT_ID.getAndIncrement();
            stack.method_57379(ID, id);
        }
        return id;
    }

    /** The stack's instance id, or Long.MAX_VALUE before the server assigned one. */
    static long getId(class_1799 stack) {
        Long id = stack.method_57824(ID);
        return id == null ? Long.MAX_VALUE : id;
    }
}
