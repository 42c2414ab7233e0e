package com.midadex.roostersratchetguns.build;

import com.midadex.roostersratchetguns.module.ModuleCategory;
import com.midadex.roostersratchetguns.module.ModuleDef;
import com.midadex.roostersratchetguns.module.ProfileResolver;
import com.midadex.roostersratchetguns.module.StatModifier;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2960;

/**
 * One pre-built configuration of the gun, authored as data.
 *
 * <p>The modules are the authority and the modifiers ride on top of them.
 */
public record BuildDef(
		/** The modules this build installs. */
		List<class_2960> modules,
		/** Materials consumed when the gun is rebuilt in this configuration. */
		List<Cost> items,
		/** Modifiers layered on after the modules. */
		List<StatModifier> bonus) {

	/**
	 * The count defaults to 1 and is limited to 1..64 when decoded.
	 */
	public record Cost(class_2960 item, int count) {
		public static final Codec<Cost> CODEC = RecordCodecBuilder.create(i -> i.group(
				class_2960.field_25139.fieldOf("item").forGetter(Cost::item),
				Codec.intRange(1, 64).optionalFieldOf("count", 1).forGetter(Cost::count)
		).apply(i, Cost::new));
	}

	public static final Codec<BuildDef> CODEC = RecordCodecBuilder.create(i -> i.group(
			class_2960.field_25139.listOf().fieldOf("modules").forGetter(BuildDef::modules),
			Cost.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(BuildDef::items),
			StatModifier.CODEC.listOf().optionalFieldOf("bonus", List.of()).forGetter(BuildDef::bonus)
	).apply(i, BuildDef::new));

	public boolean isCarriedBy(List<class_2960> installed) {
		// This is a subset test: extra installed modules still carry the build, and the order of
		// the modules does not matter.
		return new HashSet<>(installed).containsAll(modules);
	}

	/**
	 * The bonus expressed as a module, so it is priced like anything else a gun carries.
	 * {@code null} when the build adds nothing.
	 */
	public ModuleDef bonusModule() {
		// The bonus is wrapped as a BASE module with no other effects, so it can go through the
		// same pricing as installed modules.
		return bonus.isEmpty() ? null : new ModuleDef(
				ModuleCategory.BASE,
				bonus, List.of(), Optional.empty(), Optional.empty(), Optional.empty(), false, Optional.empty());
	}

	/**
	 * Reasons this build cannot exist, empty when it can.
	 */
	public List<String> validate(ModuleDef base, Map<class_2960, ModuleDef> allModules) {
		List<String> errors = new ArrayList<>();
		// An empty module list returns at once, because it would otherwise match every gun.
		if (modules.isEmpty()) {
			errors.add("a build needs at least one module");
			return errors;
		}
		Set<class_2960> seen = new HashSet<>();
		List<ProfileResolver.Installed> installed = new ArrayList<>();
		for (class_2960 id : modules) {
			ModuleDef def = allModules.get(id);
			if (def == null) {
				errors.add("unknown module " + id);
				// An unknown id is skipped so that every bad id in the list gets reported, not
				// just the first one.
				continue;
			}
			if (!seen.add(id)) {
				// Installing the same module twice is never intended.
				errors.add("lists " + id + " twice");
				continue;
			}
			installed.add(new ProfileResolver.Installed(id, def));
		}
		if (!errors.isEmpty()) {
			// The profile is resolved only once every id is known and unique, so resolver errors
			// never mix with list errors.
			return errors;
		}
		errors.addAll(ProfileResolver.resolve(base, installed).errors());
		return errors;
	}
}
