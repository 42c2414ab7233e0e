/*
 * Supplies the ratchetgun's GeckoLib model, texture and animation locations, and swaps in the
 * geometry with the mote when the stack being drawn has a chamber mote kind. The static
 * flashTexture gives the item renderer a short-lived texture after a wind. Its result depends only
 * on the stack's last-wind tick and quality and on the world clock.
 */
package com.midadex.roostersratchetguns.client;

import com.midadex.roostersratchetguns.RoostersRatchetguns;
import com.midadex.roostersratchetguns.client.mote.ChamberMotes;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.item.RatchetgunItem;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;

public class RatchetgunGeoModel extends GeoModel<RatchetgunItem> {

    private static final class_2960 MODEL =
            RoostersRatchetguns.id("geo/item/ratchetgun.geo.json");
    private static final class_2960 MODEL_WITH_MOTE =
            RoostersRatchetguns.id("geo/item/ratchetgun_with_mote.geo.json");
    private static final class_2960 TEXTURE =
            RoostersRatchetguns.id("textures/item/netherite_ratchetgun.png");
    private static final class_2960 TEXTURE_ERROR =
            RoostersRatchetguns.id("textures/item/netherite_ratchetgun_error.png");
    private static final class_2960 TEXTURE_PERFECT =
            RoostersRatchetguns.id("textures/item/netherite_ratchetgun_perfect.png");
    private static final class_2960 ANIMATION =
            RoostersRatchetguns.id("animations/ratchetgun.animation.json");
    /** Ticks of texture flash after a wind. */
    private static final long FLASH_TICKS = 5L;

    @Override
    public class_2960 getModelResource(RatchetgunItem animatable) {
        // This overload never looks at the stack, so it always returns the plain model.
        return MODEL;
    }

    /**
     * Picks the model with the mote when the stack being rendered has a chamber mote kind, else
     * the plain model.
     */
    @Override
    public class_2960 getModelResource(RatchetgunItem animatable, GeoRenderer<RatchetgunItem> renderer) {
        // Renderers that are not item renderers have no current stack to inspect, so they fall
        // through to the plain model.
        if (renderer instanceof GeoItemRenderer<RatchetgunItem> itemRenderer
                && ChamberMotes.kindOf(
                        itemRenderer.getCurrentItemStack()) != null) {
            return MODEL_WITH_MOTE;
        }
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(RatchetgunItem animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(RatchetgunItem animatable) {
        return ANIMATION;
    }

    /**
     * The last-wind overlay, or null for the untinted body texture.
     *
     * <p>Read straight from the stack's own state, so every copy of the model shows it.
     */
    public static class_2960 flashTexture(class_1799 stack) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null) return null;
        GunState.LastWind last = RatchetgunItem.stateOf(stack).lastWind();
        // Age is counted in world ticks since the last wind.
        long age = minecraft.field_1687.method_8510() - last.tick();
        // A wind at tick 100 shows the overlay at ticks 100 to 104, and it returns null from tick
        // 105. A negative age, where the wind tick is ahead of the world clock, also gives null.
        if (age < 0 || age >= FLASH_TICKS) return null;
        return switch (last.quality()) {
            case MISS -> TEXTURE_ERROR;
            case PERFECT -> TEXTURE_PERFECT;
            // Any other quality keeps the untinted body texture even inside the flash window.
            default -> null;
        };
    }
}
