/* Stand-in for Fabric API's WorldRenderEvents: the after-translucent world render hook. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT =
            new Event<>(all -> context -> all.forEach(l -> l.afterTranslucent(context)));

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterTranslucent {
        void afterTranslucent(WorldRenderContext context);
    }
}
