/*
 * Client entry point for Fabric: runs the shared client setup, then hooks trail drawing into the
 * world render pass that comes after translucent geometry.
 */
package com.midadex.roostersratchetguns.fabric;

import com.midadex.roostersratchetguns.client.RoostersRatchetgunsClient;
import com.midadex.roostersratchetguns.client.trail.TrailManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/**
 * Fabric client entry point: runs the common client init and registers trail rendering.
 */
public final class RoostersRatchetgunsFabricClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		RoostersRatchetgunsClient.init();
		// Runs every frame after translucent rendering, handing TrailManager the context's matrix
		// stack plus values read from its camera and tick counter.
		WorldRenderEvents.AFTER_TRANSLUCENT.register(context ->
				TrailManager.render(context.matrixStack(), context.camera().method_19326(),
						context.tickCounter().method_60637(false)));
	}
}
