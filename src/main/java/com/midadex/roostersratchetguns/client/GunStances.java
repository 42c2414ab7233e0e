package com.midadex.roostersratchetguns.client;

import com.midadex.roostersratchetguns.core.Stance;
import com.midadex.roostersratchetguns.item.RatchetgunItem;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_572;
import net.minecraft.class_742;

/**
 * Chooses the loading arm pose from the same {@code Stance} the predicates read.
 */
public final class GunStances {
	private GunStances() {}

	public static class_572.class_573 armPose(class_742 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		// Only the main hand gets a pose, and not while that hand is using an item.
		if (hand != class_1268.field_5808
				|| !(stack.method_7909() instanceof RatchetgunItem)
				|| usingThisHand(player, hand)) {
			return null;
		}
		Stance stance = Stance.of(RatchetgunItem.profileOf(stack), RatchetgunItem.stateOf(stack),
				player.method_37908().method_8510(), player.field_6252);
		return switch (stance) {
			case READY -> class_572.class_573.field_3408;
			case CRANKING -> class_572.class_573.field_3405;
			case NONE -> null;
		};
	}

	/**
	 * Crank progress of the main-hand gun, or {@code -1} when it is not cranking or the
	 * entity is using an item.
	 */
	public static float crankProgress(class_1309 user) {
		if (user.method_6115()) {
			return -1f;
		}
		long now = user.method_37908().method_8510();
		// The partial tick smooths the crank progress between game ticks.
		float partial = class_310.method_1551().method_60646().method_60637(false);
		class_1799 stack = user.method_6047();
		if (stack.method_7909() instanceof RatchetgunItem && Stance.isCranking(RatchetgunItem.stateOf(stack), now)) {
			return Stance.crankProgress(RatchetgunItem.stateOf(stack), now, partial);
		}
		return -1f;
	}

	private static boolean usingThisHand(class_742 player, class_1268 hand) {
		return player.method_6115() && player.method_6058() == hand;
	}
}
