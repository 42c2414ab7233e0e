package com.midadex.roostersratchetguns;

import net.minecraft.class_2960;
import net.minecraft.class_3264;

/**
 * Common entry point: registers content, networking, data loading, tick
 * handlers and commands.
 */
public final class RoostersRatchetguns {
    public static final String MOD_ID = "roosters_ratchetguns";
    private RoostersRatchetguns() { }

    /**
     * @return a mod-namespaced identifier, i.e. {@code roosters_ratchetguns:foo}
     */
    public static class_2960 id(String path) { return class_2960.method_60655(MOD_ID, path); }

    /**
     * Config loads first so later registration can read it. Components and sounds are registered
     * before the blocks and items that may reference them.
     */
    public static void init() {
        com.midadex.roostersratchetguns.config.RatchetgunConfig.load();
        com.midadex.roostersratchetguns.registry.ModComponents.register();
        com.midadex.roostersratchetguns.registry.ModSounds.register();
        com.midadex.roostersratchetguns.registry.ModBlocks.register();
        com.midadex.roostersratchetguns.registry.ModItems.register();
        com.midadex.roostersratchetguns.registry.ModEntities.register();
        com.midadex.roostersratchetguns.registry.ModMenus.register();
        com.midadex.roostersratchetguns.registry.ModLootFunctions.register();
        com.midadex.roostersratchetguns.preset.LootInjection.register();
        com.midadex.roostersratchetguns.net.ModNetworking.register();
        com.midadex.roostersratchetguns.module.ModuleSync.register();
        // Gun data reloads with server data packs under the "modules" id, so datapack edits apply
        // on reload without a restart.
        dev.architectury.registry.ReloadListenerRegistry.register(
                class_3264.field_14190, new com.midadex.roostersratchetguns.module.GunDataLoader(), id("modules"));
        // These three run after every server tick, in registration order.
        dev.architectury.event.events.common.TickEvent.SERVER_POST.register(com.midadex.roostersratchetguns.item.FireController::tickBursts);
        dev.architectury.event.events.common.TickEvent.SERVER_POST.register(com.midadex.roostersratchetguns.shot.BleedTracker::tick);
        dev.architectury.event.events.common.TickEvent.SERVER_POST.register(com.midadex.roostersratchetguns.shot.FrozenTerrain::tick);
        // Clears static bleed and pending frost state on shutdown so it cannot leak into the next
        // world loaded in the same process.
        dev.architectury.event.events.common.LifecycleEvent.SERVER_STOPPING.register(s -> {
            com.midadex.roostersratchetguns.shot.BleedTracker.clear();
            com.midadex.roostersratchetguns.shot.FrozenTerrain.clearPending();
        });
        dev.architectury.event.events.common.CommandRegistrationEvent.EVENT.register(
                (d, r, sel) -> com.midadex.roostersratchetguns.command.RatchetgunCommand.register(d));
    }
}
