package com.midadex.roostersratchetguns.fabric;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric entry point. Delegates to the common init.
 */
public final class RoostersRatchetgunsFabric implements ModInitializer {
	@Override
	public void onInitialize() {
		// All shared registration runs from this one call; Fabric invokes it once at mod load.
		RoostersRatchetguns.init();
	}
}
