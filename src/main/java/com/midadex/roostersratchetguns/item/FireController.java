package com.midadex.roostersratchetguns.item;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.CarrierSpec;
import com.midadex.roostersratchetguns.compat.RangedWeaponBridge;
import com.midadex.roostersratchetguns.compat.SpellEngineBridge;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.core.TensionRules;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.core.WindController;
import com.midadex.roostersratchetguns.entity.CarrierRound;
import com.midadex.roostersratchetguns.module.GunConfigurator;
import com.midadex.roostersratchetguns.module.ResolvedProfile;
import com.midadex.roostersratchetguns.net.ModNetworking;
import com.midadex.roostersratchetguns.net.RecoilPacket;
import com.midadex.roostersratchetguns.registry.ModComponents;
import com.midadex.roostersratchetguns.registry.ModSounds;
import com.midadex.roostersratchetguns.shot.PassBy;
import com.midadex.roostersratchetguns.shot.ShotResolver;
import com.midadex.roostersratchetguns.shot.ShotResult;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side shooting logic: resolves the held gun's loaded profile, spends tension, applies
 * recoil, and fires through the shot resolver. Burst rounds are scheduled on later ticks.
 */
public final class FireController {
	/** Per-player pending burst rounds: which hand, how many left, tick spacing, next fire tick. */
	private static final Map<UUID, Burst> BURSTS = new HashMap<>();

	private FireController() {
	}

	private static final class Burst {
		final class_1268 hand;
		int remaining;
		final int interval;
		long nextTick;

		Burst(class_1268 hand, int remaining, int interval, long nextTick) {
			this.hand = hand;
			this.remaining = remaining;
			this.interval = interval;
			this.nextTick = nextTick;
		}
	}

	/** Cooldown after one trigger pull (single shot, burst, or full release). */
	public static int cooldownTicks(ResolvedProfile resolved) {
		ReleaseSpec release = resolved.release();
		// Clamped to at least one tick so a zero or negative profile cooldown still blocks the
		// next pull.
		int base = Math.max(1, resolved.profile().fireCooldown());
		// A burst's cooldown covers all its follow-up rounds: base 4, 3 rounds 2 ticks apart gives
		// 4 + 2*2 = 8.
		int pull = release.mode() == ReleaseSpec.Mode.BURST
				? base + (release.burstCount() - 1) * release.burstInterval()
				: base;
		// The loaded round can only slow a gun down, never speed it up.
		return Math.max(pull, resolved.bullet().map(AmmoDef::minCooldown).orElse(0));
	}

	/**
	 * Tension-release damage multiplier for a burst whose shots are worth {@code shotsWorth}
	 * normal shots: {@code shotsWorth ^ exponent}. Never below 1x.
	 */
	public static float releaseMultiplier(float shotsWorth, float exponent) {
		// Shots' worth below 1 is raised to 1, so a partial release never scales damage under 1x;
		// 4 shots with exponent 1.2 gives about 5.28x.
		return (float) Math.pow(Math.max(1.0f, shotsWorth), exponent);
	}

	public static boolean canShoot(class_3222 player) {
		return player.method_5805()
				&& !player.method_7325()
				&& !player.method_6115();
	}

	/** Consumes one trigger pull: resolves the held gun, drains tension, and fires per its mode. */
	public static void pull(class_3222 player, class_1268 hand, class_1799 stack) {
		ResolvedProfile resolved = RatchetgunItem.resolvedOf(stack);
		GunProfile profile = resolved.profile();
		// Only the RELEASE_ALL branch reads this state, for its stored round count.
		GunState state = WindController.normalize(profile, RatchetgunItem.stateOf(stack),
				player.method_51469().method_8510());

		switch (resolved.release().mode()) {
			case SINGLE, AUTO -> shoot(player, stack, resolved, profile.ammoPerShot(), 1.0f);
			case BURST -> {
				// The first round fires now; the rest follow on later ticks.
				shoot(player, stack, resolved, profile.ammoPerShot(), 1.0f);
				if (resolved.release().burstCount() > 1) {
					int interval = resolved.release().burstInterval();
					// Follow-up count excludes the round already fired; the first follow-up waits
					// one interval.
					BURSTS.put(player.method_5667(), new Burst(hand, resolved.release().burstCount() - 1,
							interval, player.field_13995.method_3780() + interval));
				}
			}
			case RELEASE_ALL -> {
				int rounds = state.rounds();
				// Release spends every stored round at once; 6 rounds at 2 per shot is worth 3
				// shots.
				float shotsWorth = (float) rounds / profile.ammoPerShot();
				shoot(player, stack, resolved, rounds,
						releaseMultiplier(shotsWorth, resolved.release().exponent()));
			}
		}
	}

	/**
	 * Automatic-mode pulse: fires one round if the held gun is an AUTO gun that is off cooldown.
	 * {@code initial} marks the first pulse, which alone plays the dry-fire sound.
	 */
	public static void autoHeld(class_3222 player, boolean initial) {
		class_1799 stack = ModNetworking.heldGun(player);
		if (stack.method_7960() || !canShoot(player)) {
			return;
		}
		// Refreshed before resolving so the mode and cooldown checks use the current
		// configuration.
		GunConfigurator.refreshIfStale(stack);
		ResolvedProfile resolved = RatchetgunItem.resolvedOf(stack);
		if (resolved.release().mode() != ReleaseSpec.Mode.AUTO
				|| player.method_7357().method_7904(stack.method_7909())) {
			return;
		}
		GunProfile profile = resolved.profile();
		GunState state = WindController.normalize(profile, RatchetgunItem.stateOf(stack),
				player.method_51469().method_8510());
		if (!TensionRules.canFire(profile, state)) {
			if (initial) dry(player); // only the first dry click gives feedback
			return;
		}
		shoot(player, stack, resolved, profile.ammoPerShot(), 1.0f);
		// Cooldown is set only after a shot, so a dry pulse leaves the gun ready.
		player.method_7357().method_7906(stack.method_7909(), cooldownTicks(resolved));
	}

	/** Ticks pending burst rounds. */
	public static void tickBursts(MinecraftServer server) {
		if (BURSTS.isEmpty()) {
			return;
		}
		long now = server.method_3780();
		Iterator<Map.Entry<UUID, Burst>> it = BURSTS.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, Burst> entry = it.next();
			Burst burst = entry.getValue();
			class_3222 player = server.method_3760().method_14602(entry.getKey());
			if (player == null) {
				it.remove(); // left the server
				continue;
			}
			// Entries not yet due stay untouched; player and gun are checked only when a round is
			// due.
			if (now < burst.nextTick) {
				continue;
			}
			if (!canShoot(player)) {
				it.remove(); // dead, spectating or using an item: the burst ends
				continue;
			}
			class_1799 stack = player.method_5998(burst.hand);
			// The hand is re-read each round, so a different gun in that hand keeps the burst
			// going with its own profile.
			if (!(stack.method_7909() instanceof RatchetgunItem)) {
				it.remove(); // gun swapped away mid-burst
				continue;
			}
			ResolvedProfile resolved = RatchetgunItem.resolvedOf(stack);
			GunState state = WindController.normalize(resolved.profile(), RatchetgunItem.stateOf(stack),
					player.method_51469().method_8510());
			if (!TensionRules.canFire(resolved.profile(), state)) {
				dry(player);
				it.remove(); // dry click ends the burst
				continue;
			}
			shoot(player, stack, resolved, resolved.profile().ammoPerShot(), 1.0f);
			// The entry is removed as soon as the last round fires, leaving no stale burst.
			if (--burst.remaining <= 0) {
				it.remove();
			} else {
				burst.nextTick = now + burst.interval;
			}
		}
	}

	public static void dry(class_3222 player) {
		play(player, ModSounds.DRY_FIRE.get(), 1.0f, 1.0f);
	}

	/**
	 * Fires one round's worth of pellets, spending {@code spentRounds} tension and multiplying
	 * damage by {@code damageMultiplier} (tension-release scaling for RELEASE_ALL; 1x otherwise).
	 */
	private static void shoot(class_3222 player, class_1799 stack, ResolvedProfile resolved,
							  int spentRounds, float damageMultiplier) {
		class_3218 world = player.method_51469();
		GunProfile profile = resolved.profile();
		GunState state = WindController.normalize(profile, RatchetgunItem.stateOf(stack), world.method_8510());

		AmmoDef ammo = resolved.bullet().orElse(null);
		float roundPower = ammo == null ? 1.0f : ammo.damageMultiplier();

		// Spend tension regardless of hits.
		stack.method_57379(ModComponents.GUN_STATE.get(), TensionRules.afterShot(profile, state, spentRounds));

		float rangedScale = (float) RangedWeaponBridge.damageScale(player);
		// Multipliers stack: base 5, ranged scale 1.2, release 2, round 1.5 and config 1 give 18
		// per pellet.
		float pelletDamage = profile.damage() * rangedScale * damageMultiplier * roundPower
				* RatchetgunConfig.damageMultiplier();
		GunProfile shotProfile = profile.withDamage(pelletDamage);
		if (ammo != null && ammo.detonates()) {
			// Detonating rounds end on their first hit, so pierce and bounce are stripped.
			shotProfile = shotProfile.withoutPierceOrBounce();
		}
		// A trail on the resolved profile wins over the ammo's; with neither, the default is used.
		TrailStyle trail = resolved.trail()
				.orElseGet(() -> ammo == null ? TrailStyle.DEFAULT : ammo.trail().orElse(TrailStyle.DEFAULT));

		if (resolved.carrier().isPresent()) {
			// Carrier guns launch projectile rounds instead of resolving hitscan shots.
			launchCarriers(player, stack, resolved, resolved.carrier().get(), ammo, trail, shotProfile,
					pelletDamage, spentRounds);
			// Carrier guns skip hitscan damage, the shot packet and pass-by alerts here.
			return;
		}

		List<ShotResult> results = new ArrayList<>();
		for (int pellet = 0; pellet < profile.pellets(); pellet++) {
			// Each pellet takes its own random deviation from the current look vector.
			class_243 look = player.method_5720();
			class_243 direction = spread(look, profile.spread(), world.field_9229);
			results.add(ShotResolver.resolve(world, player, player.method_33571(), direction, shotProfile));
		}

		SpellEngineBridge.arrowShot(player, stack);
		ShotResolver.applyDamage(world, player, results, ammo, pelletDamage, stack);

		if (stack.method_7909() instanceof RatchetgunItem gun) {
			gun.playShootAnimation(player, stack);
		}
		// Recoil scales with shots' worth spent and the round's recoil multiplier.
		kick(player, profile, (float) spentRounds / profile.ammoPerShot()
				* (ammo == null ? 1.0f : ammo.recoilMultiplier()));
		var firedSound = ModSounds.fireSound(profile, resolved.release().mode()).get();
		// Pitch varies between 0.95 and 1.05 so repeated shots don't sound identical.
		play(player, firedSound, ModSounds.fireVolume(firedSound), 0.95f + world.field_9229.method_43057() * 0.1f);
		ModNetworking.sendShot(world, player, results, trail);
		PassBy.notifyNearby(world, player, results);
	}

	/** Carrier fire: launches one carrier round per pellet from just ahead of the eyes. */
	private static void launchCarriers(class_3222 player, class_1799 stack, ResolvedProfile resolved,
									   CarrierSpec carrier, AmmoDef ammo, TrailStyle trail, GunProfile shotProfile,
									   float pelletDamage, int spentRounds) {
		class_3218 world = player.method_51469();
		GunProfile profile = resolved.profile();
		class_243 look = player.method_5720();
		class_243 muzzle = player.method_33571().method_1019(look.method_1021(0.25)); // a quarter block ahead of the eyes

		for (int pellet = 0; pellet < profile.pellets(); pellet++) {
			class_243 direction = spread(look, profile.spread(), world.field_9229);
			CarrierRound.launch(world, player, muzzle, direction, carrier, ammo, trail, shotProfile,
					pelletDamage, stack);
		}

		SpellEngineBridge.arrowShot(player, stack);
		if (stack.method_7909() instanceof RatchetgunItem gun) {
			gun.playShootAnimation(player, stack);
		}
		kick(player, profile, (float) spentRounds / profile.ammoPerShot()
				* (ammo == null ? 1.0f : ammo.recoilMultiplier()));
		var firedSound = ModSounds.fireSound(profile, resolved.release().mode()).get();
		play(player, firedSound, ModSounds.fireVolume(firedSound), 0.95f + world.field_9229.method_43057() * 0.1f);
	}

	/** Cap on per-shot recoil, in degrees. */
	private static final float MAX_KICK_DEGREES = 12.0f;

	/** Per-shot recoil, scaled by shots' worth of tension spent; sent to the client. */
	private static void kick(class_3222 player, GunProfile profile, float shotsWorth) {
		class_5819 random = player.method_51469().field_9229;
		// Pitch kick is always upward, with about plus or minus 10 percent jitter, capped at 12
		// degrees.
		float pitch = Math.min(MAX_KICK_DEGREES, profile.recoilPitch() * shotsWorth
				* (0.9f + random.method_43057() * 0.2f));
		// Yaw magnitude is capped first, then given a random sign and size in -1..1.
		float yaw = Math.min(MAX_KICK_DEGREES, profile.recoilYaw() * shotsWorth)
				* (random.method_43057() * 2.0f - 1.0f);
		// A packet is sent only when there is some kick to apply.
		if (pitch > 0.0f || yaw != 0.0f) {
			NetworkManager.sendToPlayer(player, new RecoilPacket(pitch, yaw));
		}
	}

	/** Uniform random direction within a cone of the given half-angle around {@code look}. */
	static class_243 spread(class_243 look, float halfAngleDegrees, class_5819 random) {
		// A zero or negative cone returns the look vector unchanged.
		if (halfAngleDegrees <= 0.0f) {
			return look;
		}
		// Orthonormal basis around the look vector.
		class_243 up = new class_243(0.0, 1.0, 0.0);
		class_243 right = look.method_1036(up);
		// Looking straight up or down makes the cross product vanish; falling back to the x axis
		// keeps the basis valid.
		right = right.method_1027() < 1.0e-6 ? new class_243(1.0, 0.0, 0.0) : right.method_1029();
		class_243 realUp = right.method_1036(look).method_1029();

		double maxAngle = Math.toRadians(halfAngleDegrees);
		// The square root of the random value spreads offsets evenly over the disc area instead of
		// bunching at the centre; the tangent maps the angle to an offset at unit distance.
		double radius = Math.tan(maxAngle) * Math.sqrt(random.method_43058());
		double theta = random.method_43058() * Math.PI * 2.0;

		class_243 offset = right.method_1021(Math.cos(theta) * radius)
				.method_1019(realUp.method_1021(Math.sin(theta) * radius));
		return look.method_1019(offset).method_1029();
	}

	private static void play(class_3222 player, class_3414 sound, float volume, float pitch) {
		// The null source player means the shooter hears the shot along with everyone nearby.
		player.method_51469().method_43128(
				null, player.method_23317(), player.method_23318(), player.method_23321(),
				sound, class_3419.field_15248, volume, pitch);
	}
}
