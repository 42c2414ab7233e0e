/*
 * Regenerates the client's creative tab contents for the current level's features, registries and
 * operator setting, then feeds the rebuilt items into the player's search trees. Does nothing
 * until a player, level and connection exist.
 */
package com.midadex.roostersratchetguns.client;

import java.util.List;

import net.minecraft.class_1124;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7225;
import net.minecraft.class_746;
import net.minecraft.class_7699;
import net.minecraft.class_7706;

/**
 * Rebuilds the creative tab contents and refreshes the client's search data from them.
 */
public final class CreativeTabRefresh {
	private CreativeTabRefresh() {}

	public static void run() {
		class_310 minecraft = class_310.method_1551();
		class_746 player = minecraft.field_1724;
		class_638 level = minecraft.field_1687;
		if (player == null || level == null || player.field_3944 == null) {
			return;
		}
		class_7699 features = level.method_45162();
		class_7225.class_7874 registries = level.method_30349();
		boolean operatorTab = player.method_7338()
				&& minecraft.field_1690.method_47395().method_41753();

		// Rebuild with the operator flag flipped, then with the real one.
		class_7706.method_47330(features, !operatorTab, registries);
		// The flipped call changes the inputs first, so this call with the real flag rebuilds
		// rather than finding them unchanged.
		class_7706.method_47330(features, operatorTab, registries);

		class_1124 trees = player.field_3944.method_60347();
		// One snapshot feeds both search-tree updates.
		List<class_1799> items = List.copyOf(class_7706.method_47344().method_45414());
		trees.method_60357(registries, items);
		trees.method_60355(items);
	}
}
