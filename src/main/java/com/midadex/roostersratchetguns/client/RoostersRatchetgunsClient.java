/*
 * Runs the client half of the ratchet guns: at startup it registers key mappings, the
 * carrier-round renderer and effects hook, a post-tick handler, and receivers for shot-path,
 * recoil and gun-data packets. Each client tick advances the trail, mote, recoil and input
 * systems, turns key presses into wind, unload and tinker requests, and streams auto-fire packets
 * while the attack key is held. Shot-path packets become muzzle flashes and trails. Each trail's
 * first point is moved to a measured muzzle when one exists, or else to an estimate built from the
 * shooter's eye and aim. The only shared state is the auto-fire hold flag and the one-time screen
 * registration flag.
 */
package com.midadex.roostersratchetguns.client;

import com.midadex.roostersratchetguns.build.BuildRegistry;
import com.midadex.roostersratchetguns.client.mote.ChamberMotes;
import com.midadex.roostersratchetguns.client.round.CarrierRoundFx;
import com.midadex.roostersratchetguns.client.round.CarrierRoundRenderer;
import com.midadex.roostersratchetguns.client.trail.MuzzleFlash;
import com.midadex.roostersratchetguns.client.trail.TrailManager;
import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.entity.CarrierRound;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.module.ModuleRegistry;
import com.midadex.roostersratchetguns.net.AutoFirePacket;
import com.midadex.roostersratchetguns.net.GunDataSyncPacket;
import com.midadex.roostersratchetguns.net.ModNetworking;
import com.midadex.roostersratchetguns.net.OpenTinkerPacket;
import com.midadex.roostersratchetguns.net.RecoilPacket;
import com.midadex.roostersratchetguns.net.ShotPathPacket;
import com.midadex.roostersratchetguns.net.UnloadPacket;
import com.midadex.roostersratchetguns.net.WindPacket;
import com.midadex.roostersratchetguns.preset.PresetRegistry;
import com.midadex.roostersratchetguns.registry.ModEntities;
import com.midadex.roostersratchetguns.registry.ModMenus;
import com.mojang.logging.LogUtils;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.menu.MenuRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;

import org.slf4j.Logger;

/**
 * Client-side wiring: keybinds, renderers, network handlers and input
 * forwarding to the server.
 */
public final class RoostersRatchetgunsClient {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Boolean.getBoolean reads a JVM system property once at class load, so the muzzle logging in
     * spawnMuzzleFlash runs only when the game is launched with roosters_ratchetguns.debugMuzzle
     * set to true.
     */
    private static final boolean DEBUG_MUZZLE = Boolean.getBoolean("roosters_ratchetguns.debugMuzzle");

    public static final class_304 WIND_KEY = new class_304(
            "key.roosters_ratchetguns.wind", class_3675.class_307.field_1668, -1,
            "key.categories.roosters_ratchetguns");
    public static final class_304 UNLOAD_KEY = new class_304(
            "key.roosters_ratchetguns.unload", class_3675.class_307.field_1668, 85,
            "key.categories.roosters_ratchetguns");
    /** Unbound by default. */
    public static final class_304 TINKER_KEY = new class_304(
            "key.roosters_ratchetguns.tinker", class_3675.class_307.field_1668, -1,
            "key.categories.roosters_ratchetguns");

    /** Pellet trails render thinner than a single slug's trail. */
    private static final float PELLET_WIDTH_FACTOR = 0.55F;

    /** Whether auto fire was held last tick, so the first packet of a hold is marked as its start. */
    private static boolean autoHeldLastTick;
    /**
     * Guards registerScreens so the screen factory is registered at most once per run.
     */
    private static boolean screensRegistered;

    private RoostersRatchetgunsClient() {}

    public static void init() {
        KeyMappingRegistry.register(WIND_KEY);
        KeyMappingRegistry.register(UNLOAD_KEY);
        KeyMappingRegistry.register(TINKER_KEY);
        EntityRendererRegistry.register(ModEntities.CARRIER_ROUND, CarrierRoundRenderer::new);
        CarrierRound.client = new CarrierRoundFx();

        ClientTickEvent.CLIENT_POST.register(RoostersRatchetgunsClient::onClientTick);

        // Each receiver hands its work to context.queue instead of acting inside the callback, so
        // trail, recoil and registry updates run on the client thread alongside the tick code that
        // reads them.
        NetworkManager.registerReceiver(NetworkManager.s2c(), ShotPathPacket.TYPE,
                ShotPathPacket.CODEC,
                (packet, context) -> context.queue(() -> spawnTrail(packet)));

        NetworkManager.registerReceiver(NetworkManager.s2c(), RecoilPacket.TYPE,
                RecoilPacket.CODEC,
                (packet, context) -> context.queue(() -> {
                    RecoilController.add(packet.pitch(), packet.yaw());
                }));

        NetworkManager.registerReceiver(NetworkManager.s2c(), GunDataSyncPacket.TYPE,
                GunDataSyncPacket.CODEC,
                (packet, context) -> context.queue(() -> {
                    // All three registries are replaced before CreativeTabRefresh runs, so the
                    // refresh sees the server's modules, presets and builds together.
                    ModuleRegistry.replaceFromServer(packet.modules());
                    PresetRegistry.replace(packet.presets());
                    BuildRegistry.replace(packet.builds());
                    CreativeTabRefresh.run();
                }));

        // The screen is registered here only on Fabric.
        if (Platform.isFabric()) {
            registerScreens();
        }
    }

    /** Registers the tinker screen once; later calls do nothing. */
    private static void registerScreens() {
        if (!screensRegistered) {
            // The flag is set before registering, so a second call skips the body.
            screensRegistered = true;
            MenuRegistry.registerScreenFactory(ModMenus.TINKER.get(),
                    (menu, inventory, title) -> new TinkerScreen(menu, inventory, title));
        }
    }

    /**
     * The player is read once per tick and may be null, for example before a world is joined; the
     * key loops still run in that case and only the sends are skipped.
     */
    private static void onClientTick(class_310 client) {
        TrailManager.tick();
        ChamberMotes.tick(client);
        RecoilController.tick(client);
        GunInput.tick(client);
        class_746 player = client.field_1724;
        // Loops until method_1436 returns false, sending one packet per true result. Wind and
        // unload also need a held gun for which method_7960 is false, while tinker needs only a
        // player.
        while (WIND_KEY.method_1436()) {
            if (player != null && !ModNetworking.heldGun(player).method_7960()) {
                NetworkManager.sendToServer(new WindPacket());
            }
        }
        while (UNLOAD_KEY.method_1436()) {
            if (player != null && !ModNetworking.heldGun(player).method_7960()) {
                NetworkManager.sendToServer(new UnloadPacket());
            }
        }
        while (TINKER_KEY.method_1436()) {
            if (player != null) {
                NetworkManager.sendToServer(new OpenTinkerPacket());
            }
        }
        streamAutoFire(client, player);
    }

    /**
     * While the attack key is held with an auto gun and no screen open, sends
     * a packet every tick; the first packet of a hold is marked as its start.
     */
    private static void streamAutoFire(class_310 client, class_746 player) {
        // holding stays false unless every condition passes, so releasing the key, opening a
        // screen or switching to a non-auto gun ends the hold.
        boolean holding = false;
        if (player != null && client.field_1755 == null && client.field_1690.field_1886.method_1434()) {
            class_1799 gun = ModNetworking.heldGun(player);
            holding = !gun.method_7960()
                    && RatchetgunItem.resolvedOf(gun).release().mode()
                    == ReleaseSpec.Mode.AUTO;
        }
        if (holding) {
            // Example: three held ticks send start flags true, false, false. A released tick sends
            // nothing and resets the flag, so the next press sends true again.
            NetworkManager.sendToServer(new AutoFirePacket(!autoHeldLastTick));
        }
        autoHeldLastTick = holding;
    }

    private static void spawnTrail(ShotPathPacket packet) {
        class_310 client = class_310.method_1551();
        // Without a loaded world no shooter can be looked up, so the packet is dropped.
        if (client.field_1687 == null) {
            return;
        }
        class_746 self = client.field_1724;
        class_1297 shooterEntity = client.field_1687.method_8469(packet.shooterId());
        // shooter is null when the id is not found or is not a living entity; estimateOrigin then
        // uses side 1.0.
        class_1309 shooter = shooterEntity instanceof class_1309 living
                ? living : null;
        // The local player's own first-person shots start at the muzzle they see.
        boolean ownFirstPerson = self != null
                && self.method_5628() == packet.shooterId()
                && client.field_1690.method_31044().method_31034();
        Optional<class_243> muzzle = MuzzleTracker.originOf(shooter);
        // Several packed beams are several pellets: thin the whole bundle.
        TrailStyle style = packet.paths().size() > 1
                ? thinner(packet.style(), PELLET_WIDTH_FACTOR) : packet.style();
        spawnMuzzleFlash(packet, shooter, self, ownFirstPerson, muzzle);
        for (List<class_243> path : packet.paths()) {
            // A path with fewer than two points has no segment to draw.
            if (path.size() < 2) {
                continue;
            }
            // Copying leaves the packet's own list untouched while its first point is replaced.
            List<class_243> points = new ArrayList<>(path);
            if (muzzle.isPresent()) {
                // Start the trail at the measured muzzle.
                points.set(0, muzzle.get());
            } else if (ownFirstPerson) {
                points.set(0, muzzleOf(self));
            }
            TrailManager.add(points, style);
        }
    }

    /**
     * A flash at the measured muzzle of the shooter, or at an estimated one
     * when none is measured.
     */
    private static void spawnMuzzleFlash(ShotPathPacket packet,
            class_1309 shooter, class_746 self, boolean ownFirstPerson,
            Optional<class_243> muzzle) {
        // Only the first path sets the flash direction. An empty packet yields an empty list and
        // returns below, before the size formula could see a paths().size() - 1 of -1.
        List<class_243> first = packet.paths().isEmpty()
                ? List.<class_243>of() : packet.paths().get(0);
        if (first.size() < 2) {
            return;
        }
        class_243 direction = first.get(1).method_1020(first.get(0));
        // A squared length under 1.0E-6 means the first two points coincide, so no direction can
        // be normalised.
        if (direction.method_1027() < 1.0E-6) {
            return;
        }
        class_243 unit = direction.method_1029();
        class_243 estimate = estimateOrigin(first.get(0), unit, shooter, self,
                ownFirstPerson);
        // The estimate is computed even when a measured muzzle is used, so the debug log can print
        // how far apart the two are.
        class_243 origin = muzzle.orElse(estimate);
        if (DEBUG_MUZZLE) {
            LOGGER.info("[muzzle] shooter={} {} origin={} estimate={} "
                            + "(the estimate is {} blocks away)",
                    packet.shooterId(), muzzle.isPresent() ? "measured" : "FALLBACK",
                    origin, estimate,
                    String.format("%.3f", origin.method_1022(estimate)));
        }
        // Example: one path gives 1.0, four give 1.24, and nine or more cap at 1.64.
        float size = 1.0F + 0.08F * Math.min(8, packet.paths().size() - 1);
        // The offset function is passed only for a measured muzzle that MuzzleTracker reports as a
        // first-person view; otherwise it is null.
        MuzzleFlash.add(origin, unit, size, packet.style(),
                muzzle.isPresent() && MuzzleTracker.isFirstPersonView(shooter)
                        ? MuzzleTracker::firstPersonOffset : null);
    }

    /** An estimated muzzle position, for when none is measured. */
    private static class_243 estimateOrigin(class_243 eye, class_243 unit, class_1309 shooter,
            class_746 self, boolean ownFirstPerson) {
        // For the local player's own first-person shots, the player's current aim is used instead
        // of the path's start.
        if (ownFirstPerson) {
            return muzzleOf(self);
        }
        // Crossing the aim with world up gives a horizontal sideways axis. Aiming straight up or
        // down makes it zero, so the x axis is used instead.
        class_243 right = unit.method_1036(new class_243(0, 1, 0));
        right = right.method_1027() < 1.0E-6
                ? new class_243(1, 0, 0) : right.method_1029();
        float side = shooter == null ? 1.0F : sideOf(shooter);
        // The point lies 0.7 along the aim, 0.2 down and 0.25 sideways, signed by sideOf. With
        // unit (0,0,1) and side 1, right is (-1,0,0), so the result is eye + (-0.25, -0.2, 0.7).
        return eye.method_1019(unit.method_1021(0.7))
                .method_1031(0.0, -0.2, 0.0)
                .method_1019(right.method_1021(0.25 * side));
    }

    /**
     * Builds a copy in which only halfWidth is scaled; colours, alpha, tail length and speed are
     * kept.
     */
    private static TrailStyle thinner(TrailStyle style, float factor) {
        return new TrailStyle(style.outer(), style.core(), style.alpha(),
                style.halfWidth() * factor, style.tailLength(), style.speed());
    }

    private static float sideOf(class_1309 shooter) {
        // Returns -1 when method_6068 equals class_1306.field_6182 and 1 otherwise, which flips
        // every sideways offset that uses it.
        return shooter.method_6068() == class_1306.field_6182 ? -1.0F : 1.0F;
    }

    /** A point to the right of and slightly below the eye, where the gun barrel sits. */
    private static class_243 muzzleOf(class_746 player) {
        // up is rebuilt from right and forward, so the downward offset follows the view's pitch
        // instead of world vertical.
        class_243 forward = player.method_5720();
        class_243 right = forward.method_1036(new class_243(0, 1, 0)).method_1029();
        class_243 up = right.method_1036(forward).method_1029();
        // From method_33571, moves 0.6 forward, 0.22 sideways signed by sideOf, and 0.18 down
        // along the view's up axis.
        return player.method_33571()
                .method_1019(forward.method_1021(0.6))
                .method_1019(right.method_1021(0.22 * sideOf(player)))
                .method_1020(up.method_1021(0.18));
    }
}
