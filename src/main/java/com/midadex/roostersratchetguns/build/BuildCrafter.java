package com.midadex.roostersratchetguns.build;

import com.midadex.roostersratchetguns.ammo.AmmoInventory;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.item.ModuleItem;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.module.GunConfigurator;
import com.midadex.roostersratchetguns.module.ProfileResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

/**
 * Applies a build: take the required materials, swap the modules, refund the magazine.
 * The material is paid out of the player; the modules that come off the gun go back to
 * the player's inventory.
 */
public final class BuildCrafter {
	private BuildCrafter() {}

	/** The modules a build adds to the gun and the ones it takes off. */
	public record Plan(List<class_2960> needed, List<class_2960> removed) {
	}

	/**
	 * Modules in both lists stay on the gun and appear in neither list. With current [a, b] and
	 * build [b, c], needed is [c] and removed is [a].
	 */
	public static Plan plan(List<class_2960> current, BuildDef build) {
		List<class_2960> needed = build.modules().stream().filter(id -> !current.contains(id)).toList();
		List<class_2960> removed = current.stream().filter(id -> !build.modules().contains(id)).toList();
		return new Plan(needed, removed);
	}

	/**
	 * An item id not found in the registry counts as zero held, so that cost can never be met
	 * outside creative mode.
	 */
	public static int heldCount(class_1657 player, BuildDef.Cost cost) {
		class_1792 item = itemOf(cost);
		return item == null ? 0 : countItem(player, item);
	}

	/**
	 * What the player is short of. Creative mode needs nothing.
	 */
	public static List<class_2561> missing(class_1657 player, BuildDef build) {
		List<class_2561> missing = new ArrayList<>();
		if (player.method_7337()) {
			return missing;
		}
		// What earlier entries of the same item already take, so an item named twice is counted once.
		Map<class_2960, Integer> spent = new HashMap<>();
		for (BuildDef.Cost cost : build.items()) {
			class_1792 item = itemOf(cost);
			// An unknown item id is reported by its raw id text, because there is no item whose
			// name could be shown.
			int have = Math.max(0, heldCount(player, cost) - spent.getOrDefault(cost.item(), 0));
			spent.merge(cost.item(), cost.count(), Integer::sum);
			if (have < cost.count()) {
				missing.add(class_2561.method_43470((cost.count() - have) + "x ")
						.method_10852(item == null ? class_2561.method_43470(cost.item().toString()) : item.method_7848()));
			}
		}
		return missing;
	}

	/**
	 * Spend the materials and rebuild. Returns the failure reason, or empty on success.
	 *
	 * <p>A gun that conjures its ammo gets no refund: its rounds were created, not loaded.
	 */
	public static Optional<class_2561> craft(class_3222 player, class_1799 gun, BuildDef build) {
		// Creative players skip this check and, further down, pay nothing and get no removed
		// modules back.
		List<class_2561> missing = missing(player, build);
		if (!missing.isEmpty()) {
			class_5250 list = class_2561.method_43473();
			for (int i = 0; i < missing.size(); i++) {
				list.method_10852(i == 0 ? missing.get(i) : class_2561.method_43470(", ").method_10852(missing.get(i)));
			}
			return Optional.of(class_2561.method_43469("roosters_ratchetguns.tinker.build.missing", list));
		}
		// Build the gun we are about to make; only pay once it is known to be sound.
		ProfileResolver.Resolution outcome = GunConfigurator.resolve(build.modules());
		if (!outcome.ok()) {
			// Only the first resolver error is shown to the player.
			return Optional.of(class_2561.method_43470(outcome.errors().get(0)));
		}

		// The plan must be taken from the gun before forceModules overwrites its module list.
		List<class_2960> current = GunConfigurator.modulesOf(gun);
		Plan plan = plan(current, build);

		if (!player.method_7337()) {
			for (BuildDef.Cost cost : build.items()) {
				// This relies on the missing check above having passed, so every cost here is
				// fully available.
				takeItem(player, itemOf(cost), cost.count());
			}
			for (class_2960 id : plan.removed()) {
				// Removed modules are handed back as module items through the player's inventory.
				player.method_31548().method_7398(ModuleItem.stackOf(id));
			}
		}
		// The state and the ammo flag are read before the rebuild, because both describe the gun
		// as it was loaded.
		GunState before = RatchetgunItem.stateOf(gun);
		boolean conjured = RatchetgunItem.resolvedOf(gun).conjuresAmmo();

		GunConfigurator.forceModules(gun, build.modules());

		// Rounds that no longer fit in the rebuilt gun go back to the player.
		int overflow = before.rounds() - RatchetgunItem.stateOf(gun).rounds();
		if (overflow > 0 && !conjured) {
			AmmoInventory.give(player, overflow);
		}
		return Optional.empty();
	}

	private static class_1792 itemOf(BuildDef.Cost cost) {
		return class_7923.field_41178.method_17966(cost.item()).orElse(null);
	}

	private static List<class_1799> carried(class_1657 player) {
		class_1661 inventory = player.method_31548();
		// Only the main inventory and the offhand list are searched, so worn armour never counts
		// toward a cost or gets consumed.
		List<class_1799> stacks = new ArrayList<>(inventory.field_7547);
		stacks.addAll(inventory.field_7544);
		return stacks;
	}

	private static int countItem(class_1657 player, class_1792 item) {
		int total = 0;
		for (class_1799 stack : carried(player)) {
			if (stack.method_31574(item)) {
				total += stack.method_7947();
			}
		}
		return total;
	}

	private static void takeItem(class_1657 player, class_1792 item, int count) {
		int remaining = count;
		for (class_1799 stack : carried(player)) {
			// Stops once the count is paid, so stacks past that point are not touched.
			if (remaining <= 0) {
				return;
			}
			if (stack.method_31574(item)) {
				int taken = Math.min(remaining, stack.method_7947());
				stack.method_7934(taken);
				remaining -= taken;
			}
		}
	}
}
