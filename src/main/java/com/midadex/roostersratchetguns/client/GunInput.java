package com.midadex.roostersratchetguns.client;

import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.net.FirePacket;
import com.midadex.roostersratchetguns.net.ModNetworking;
import com.midadex.roostersratchetguns.net.WindPacket;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client input for a held ratchetgun: left-click fires by sending a packet, the use key
 * can send a wind request.
 */
public final class GunInput {
	/**
	 * Holds the use key's state as of the last tick; onUse reads it to ignore a key that is being
	 * held down.
	 */
	private static boolean useWasDown;

	private GunInput() {}

	/**
	 * Intercept a client attack input. With a gun in hand and no screen open the click is
	 * consumed and {@code true} returned; a non-auto gun fires unless the player is a
	 * spectator, fails the other player check, or the item is on cooldown.
	 */
	public static boolean interceptAttack(class_310 client) {
		class_746 player = client.field_1724;
		if (player == null || client.field_1755 != null) {
			return false;
		}
		class_1799 held = ModNetworking.heldGun(player);
		if (held.method_7960()) {
			return false;
		}
		// Auto guns are not fired by the click.
		boolean auto = RatchetgunItem.resolvedOf(held).release().mode() == ReleaseSpec.Mode.AUTO;
		if (!auto && !player.method_3144() && !player.method_7325()
				&& !player.method_7357().method_7904(held.method_7909())) {
			NetworkManager.sendToServer(new FirePacket());
		}
		// True even when nothing was sent, so vanilla never handles the attack while a gun is
		// held.
		return true;
	}

	/**
	 * Whether a ratchetgun is held while no screen is open.
	 */
	public static boolean holdingGun(class_310 client) {
		return client.field_1724 != null && client.field_1755 == null
				&& !ModNetworking.heldGun(client.field_1724).method_7960();
	}

	/**
	 * Sends a wind request when the use key was not already down, the wind key is unbound
	 * and a gun is held; the use key's state is tracked so a held key winds only once.
	 */
	public static void onUse() {
		class_310 client = class_310.method_1551();
		class_746 player = client.field_1724;
		// Winding on the use key happens only while the dedicated wind key is unbound.
		if (player == null || useWasDown || !RoostersRatchetgunsClient.WIND_KEY.method_1415()) {
			return;
		}
		if (ModNetworking.heldGun(player).method_7960()) {
			return;
		}
		NetworkManager.sendToServer(new WindPacket());
	}

	public static void tick(class_310 client) {
		// Must run every tick; without it useWasDown goes stale and winding either repeats or
		// never fires.
		useWasDown = client.field_1690.field_1904.method_1434();
	}
}
