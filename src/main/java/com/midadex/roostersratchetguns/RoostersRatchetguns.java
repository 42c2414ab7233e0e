/*
 * Runs the mod's common start-up from one static init() call. It loads the config, registers
 * content, networking and module sync, then a reload listener for gun module data, three server
 * post-tick handlers, a server-stop cleanup hook and the command. Everything is static, so init()
 * is meant to run once. The order puts the config before every registration and the reload, tick
 * and command hooks after all content.
 */
package com.midadex.roostersratchetguns;

import com.midadex.roostersratchetguns.command.RatchetgunCommand;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;
import com.midadex.roostersratchetguns.item.FireController;
import com.midadex.roostersratchetguns.module.GunDataLoader;
import com.midadex.roostersratchetguns.module.ModuleSync;
import com.midadex.roostersratchetguns.net.ModNetworking;
import com.midadex.roostersratchetguns.preset.LootInjection;
import com.midadex.roostersratchetguns.registry.ModBlocks;
import com.midadex.roostersratchetguns.registry.ModComponents;
import com.midadex.roostersratchetguns.registry.ModEntities;
import com.midadex.roostersratchetguns.registry.ModItems;
import com.midadex.roostersratchetguns.registry.ModLootFunctions;
import com.midadex.roostersratchetguns.registry.ModMenus;
import com.midadex.roostersratchetguns.registry.ModSounds;
import com.midadex.roostersratchetguns.shot.BleedTracker;
import com.midadex.roostersratchetguns.shot.FrozenTerrain;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.ReloadListenerRegistry;

import net.minecraft.class_2960;
import net.minecraft.class_3264;

/**
 * Common entry point: registers content, networking, data loading, tick
 * handlers and commands.
 */
public final class RoostersRatchetguns {
    /**
     * Namespace that id() prefixes to every path it is given.
     */
    public static final String MOD_ID = "roosters_ratchetguns";
    private RoostersRatchetguns() { }

    /**
     * @return a mod-namespaced identifier, i.e. {@code roosters_ratchetguns:foo}
     */
    public static class_2960 id(String path) { return class_2960.method_60655(MOD_ID, path); }

    public static void init() {
        RatchetgunConfig.load();
        ModComponents.register();
        ModSounds.register();
        ModBlocks.register();
        ModItems.register();
        ModEntities.register();
        ModMenus.register();
        ModLootFunctions.register();
        LootInjection.register();
        ModNetworking.register();
        ModuleSync.register();
        // GunDataLoader is registered under the id roosters_ratchetguns:modules, so it runs again
        // on every reload of that resource type rather than only once at start.
        ReloadListenerRegistry.register(
                class_3264.field_14190, new GunDataLoader(), id("modules"));
        // All three handlers run after each server tick, in the order they are registered here.
        TickEvent.SERVER_POST.register(FireController::tickBursts);
        TickEvent.SERVER_POST.register(BleedTracker::tick);
        TickEvent.SERVER_POST.register(FrozenTerrain::tick);
        // The bleed and frozen-terrain state is held statically, so it is cleared on shutdown to
        // keep one world's pending entries out of the next server started in the same process.
        LifecycleEvent.SERVER_STOPPING.register(s -> {
            BleedTracker.clear();
            FrozenTerrain.clearPending();
        });
        // Only the dispatcher is passed on; the registry context and the selection argument are
        // ignored.
        CommandRegistrationEvent.EVENT.register(
                (d, r, sel) -> RatchetgunCommand.register(d));
    }
}
