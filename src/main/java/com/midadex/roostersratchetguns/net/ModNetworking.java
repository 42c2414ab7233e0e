/*
 * Registers the mod's network handlers and sends shot tracers. register binds each of the five
 * client-to-server packets to a handler that is queued rather than run at once. Each handler acts
 * only when the sender is a server player. On a dedicated server, register also declares the three
 * server-to-client payload types. heldGun finds the main-hand ratchet gun used by the wind and
 * unload handlers. sendShot turns shot results into point paths and sends them to nearby players.
 */
package com.midadex.roostersratchetguns.net;

import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.item.FireController;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.menu.TinkerMenu;
import com.midadex.roostersratchetguns.shot.ShotResult;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class ModNetworking {

    /** Tracer broadcast horizon (blocks²). */
    private static final double SHOT_VISIBLE_DISTANCE_SQR = 128.0 * 128.0;

    private ModNetworking() {
    }

    public static void register() {
        // ── serverbound: handled on the server thread, for server players only; wind and unload act on the held ratchet gun.
        NetworkManager.registerReceiver(NetworkManager.c2s(), WindPacket.TYPE, WindPacket.CODEC,
                (packet, context) -> context.queue(() -> {
                    if (context.getPlayer() instanceof class_3222 player) {
                        class_1799 gun = heldGun(player);
                        // An empty stack means no ratchet gun is in the main hand, so the request
                        // is silently ignored. Fire passes only the player and leaves finding the
                        // gun to RatchetgunItem.fire.
                        if (!gun.method_7960()) RatchetgunItem.wind(player, gun);
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.c2s(), FirePacket.TYPE, FirePacket.CODEC,
                (packet, context) -> context.queue(() -> {
                    if (context.getPlayer() instanceof class_3222 player) {
                        RatchetgunItem.fire(player);
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.c2s(), UnloadPacket.TYPE, UnloadPacket.CODEC,
                (packet, context) -> context.queue(() -> {
                    if (context.getPlayer() instanceof class_3222 player) {
                        class_1799 gun = heldGun(player);
                        if (!gun.method_7960()) RatchetgunItem.unload(player, gun);
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.c2s(), OpenTinkerPacket.TYPE,
                OpenTinkerPacket.CODEC,
                (packet, context) -> context.queue(() -> {
                    if (context.getPlayer() instanceof class_3222 player) {
                        TinkerMenu.openPortable(player);
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.c2s(), AutoFirePacket.TYPE,
                AutoFirePacket.CODEC,
                (packet, context) -> context.queue(() -> {
                    if (context.getPlayer() instanceof class_3222 player) {
                        // The initial flag is forwarded unchanged, and FireController decides what
                        // it means.
                        FireController
                                .autoHeld(player, packet.initial());
                    }
                }));

        // ── clientbound payload types, registered here on the dedicated server only.
        if (Platform.getEnvironment()
                == Env.SERVER) {
            // Reached only when Platform reports the server environment; in a client environment
            // this block is skipped.
            NetworkManager.registerS2CPayloadType(ShotPathPacket.TYPE, ShotPathPacket.CODEC);
            NetworkManager.registerS2CPayloadType(GunDataSyncPacket.TYPE, GunDataSyncPacket.CODEC);
            NetworkManager.registerS2CPayloadType(RecoilPacket.TYPE, RecoilPacket.CODEC);
        }
    }

    /** The ratchet gun in the main hand, or {@link class_1799#field_8037}. */
    public static class_1799 heldGun(class_1657 player) {
        // Only the main hand is checked, so a gun held in the offhand yields the empty stack.
        class_1799 main = player.method_6047();
        if (main.method_7909() instanceof RatchetgunItem) return main;
        // Returns the shared empty stack rather than null, and callers test it with method_7960.
        return class_1799.field_8037;
    }

    /** Broadcast a shot's segments to every player close enough to see it. */
    public static void sendShot(class_3218 level,
                                class_1657 shooter,
                                List<ShotResult> results,
                                TrailStyle style) {
        // Each result becomes one point list. The first segment adds its start and end, and each
        // later segment adds only its end, so consecutive segments are taken to share endpoints.
        // Example: segments A→B and B→C give A, B, C. A result with no segments still adds an
        // empty list, keeping one path per result.
        List<List<class_243>> paths = new ArrayList<>();
        for (ShotResult result : results) {
            List<class_243> points = new ArrayList<>();
            for (ShotResult.PathSegment segment
                    : result.segments()) {
                if (points.isEmpty()) points.add(segment.start());
                points.add(segment.end());
            }
            paths.add(points);
        }
        // One packet instance is built once and sent unchanged to every player in range.
        ShotPathPacket packet = new ShotPathPacket(shooter.method_5628(), paths, style);
        for (class_3222 player : level.method_18456()) {
            // Compares squared distance against 128² = 16384, so no square root is needed. A
            // player exactly 128 blocks away is excluded. The shooter, at distance zero, is
            // included whenever they are in this level's player list.
            if (player.method_5858(shooter) < SHOT_VISIBLE_DISTANCE_SQR) {
                NetworkManager.sendToPlayer(player, packet);
            }
        }
    }
}
