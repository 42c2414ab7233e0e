/* Stand-in for GeckoLib's GeoRenderProvider: hands out an item's GeckoLib renderer. */
package software.bernie.geckolib.animatable.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1792;
import net.minecraft.class_756;

import software.bernie.geckolib.animatable.GeoItem;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {
    };
    Map<class_1792, GeoRenderProvider> PROVIDERS = new ConcurrentHashMap<>();

    default class_756 getGeoItemRenderer() {
        return null;
    }

    /** The provider the item made through {@link GeoItem#createGeoRenderer}, or DEFAULT. */
    static GeoRenderProvider of(class_1792 item) {
        if (!(item instanceof GeoItem geo)) return DEFAULT;
        return PROVIDERS.computeIfAbsent(item, key -> {
            GeoRenderProvider[] made = {DEFAULT};
            geo.createGeoRenderer(provider -> made[0] = provider);
            return made[0];
        });
    }
}
