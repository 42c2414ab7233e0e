/*
 * Wires client behaviour into NeoForge: after the shared client initialization, it binds the
 * tinker menu type to its screen through the mod bus, and it draws the trail manager's output each
 * frame from the game event bus.
 */
package com.midadex.roostersratchetguns.neoforge;

import com.midadex.roostersratchetguns.client.RoostersRatchetgunsClient;
import com.midadex.roostersratchetguns.client.TinkerScreen;
import com.midadex.roostersratchetguns.client.trail.TrailManager;
import com.midadex.roostersratchetguns.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only setup. Only classloaded when {@code FMLEnvironment.dist} is {@code Dist.CLIENT}.
 */
final class RoostersRatchetgunsNeoForgeClient {
    private RoostersRatchetgunsNeoForgeClient() {
    }

    static void init(IEventBus modBus) {
        RoostersRatchetgunsClient.init();

        // Screens must be bound through this mod-bus event.
        modBus.addListener(RegisterMenuScreensEvent.class, event ->
                event.register(ModMenus.TINKER.get(),
                        (menu, inventory, title) -> new TinkerScreen(menu, inventory, title)));

        // This goes on the game-wide bus rather than modBus because level rendering events fire
        // there; the listener sees every stage.
        NeoForge.EVENT_BUS.addListener((RenderLevelStageEvent event) -> {
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
                // Takes the camera position and the fraction of the current game tick that has
                // elapsed.
                TrailManager.render(
                        event.getPoseStack(),
                        event.getCamera().getPosition(),
                        event.getPartialTick().getGameTimeDeltaPartialTick(false));
            }
        });
    }
}
