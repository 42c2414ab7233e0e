package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.build.BuildRegistry;
import com.midadex.roostersratchetguns.net.GunDataSyncPacket;
import com.midadex.roostersratchetguns.preset.PresetRegistry;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Sends the server's modules, presets and builds to clients:
 *
 * <ul>
 *   <li>full push to each player on join;</li>
 *   <li>after a datapack reload, a full push to all online players.</li>
 * </ul>
 */
public final class ModuleSync {

    /**
     * Held only between starting and stopped; broadcast does nothing while it is null.
     */
    private static volatile MinecraftServer server;

    private ModuleSync() {}

    public static void register() {
        LifecycleEvent.SERVER_STARTING.register(started -> server = started);
        LifecycleEvent.SERVER_STOPPED.register(stopped -> server = null);

        // A joining player gets the full data set, so no earlier broadcast is needed to catch up.
        PlayerEvent.PLAYER_JOIN.register(ModuleSync::sendTo);
    }

    public static void sendTo(class_3222 player) {
        NetworkManager.sendToPlayer(player,
                new GunDataSyncPacket(ModuleRegistry.all(), PresetRegistry.all(), BuildRegistry.all()));
    }

    /** Push the current modules, presets and builds to every online player. */
    public static void broadcast() {
        // Read once into a local so a concurrent stop cannot null it between the check and the
        // use.
        MinecraftServer current = server;
        if (current != null) {
            current.method_3760().method_14571().forEach(ModuleSync::sendTo);
        }
    }
}
