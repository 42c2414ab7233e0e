/*
 * Mod entry point: NeoForge builds it with the mod event bus, and common initialization runs on
 * every side before any client-only setup.
 */
package com.midadex.roostersratchetguns.neoforge;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("roosters_ratchetguns")
public final class RoostersRatchetgunsNeoForge {
    public RoostersRatchetgunsNeoForge(IEventBus modBus) {
        // Run our common setup.
        RoostersRatchetguns.init();
        // Dedicated servers skip client registration entirely.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            RoostersRatchetgunsNeoForgeClient.init(modBus);
        }
    }
}
