package com.midadex.roostersratchetguns.build;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Data-driven gun builds.
 */
public final class BuildRegistry {
	/**
	 * The map is immutable and swapped whole, so readers see either the old set of builds or the
	 * new one, never a mix.
	 */
	private static volatile Map<class_2960, BuildDef> builds = Map.of();

	private BuildRegistry() {}

	public static void replace(Map<class_2960, BuildDef> loaded) {
		// The loaded map is copied so later changes to it cannot reach readers.
		builds = Map.copyOf(loaded);
	}

	public static BuildDef get(class_2960 id) {
		return builds.get(id);
	}

	public static Map<class_2960, BuildDef> all() {
		return builds;
	}

	public static List<class_2960> sortedIds() {
		return builds.keySet().stream().sorted(Comparator.comparing(class_2960::toString)).toList();
	}

	/**
	 * The largest build whose modules are all installed, or {@code null} when none is.
	 *
	 * <p>A build only partly installed is not found.
	 */
	public static class_2960 find(List<class_2960> installed) {
		class_2960 best = null;
		int bestSize = 0;
		// Deterministic order, so two builds that both match resolve identically on every machine.
		for (class_2960 id : sortedIds()) {
			BuildDef build = builds.get(id);
			// The most specific build wins, where "specific" means carrying the most modules.
			if (build.isCarriedBy(installed) && build.modules().size() > bestSize) {
				best = id;
				bestSize = build.modules().size();
			}
		}
		return best;
	}

	public static String translationKey(class_2960 id) {
		// Slashes in the path become dots, so "a:x/y" gives "build.a.x.y".
		return "build." + id.method_12836() + "." + id.method_12832().replace('/', '.');
	}
}
