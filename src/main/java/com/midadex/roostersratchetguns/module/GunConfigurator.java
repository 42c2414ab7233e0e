package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.CarrierSpec;
import com.midadex.roostersratchetguns.build.BuildRegistry;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.core.TensionRules;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.registry.ModComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * Mutation of a gun's installed modules and its cached {@link ResolvedProfile}.
 * <p>
 * Install, remove and replace-all resolve the new module set before anything on the
 * stack changes, so a rejected change leaves the gun untouched. Live rounds are
 * reconciled against the new tension limits via {@link TensionRules#clamp}.
 */
public final class GunConfigurator {

    private GunConfigurator() {}

    /**
     * Returns an empty list when the stack has no module component, so a fresh gun reads as having
     * nothing installed.
     */
    public static List<class_2960> modulesOf(class_1799 stack) {
        return stack.method_57825(ModComponents.GUN_MODULES.get(), List.of());
    }

    /** Resolve an arbitrary module list. */
    public static ProfileResolver.Resolution resolve(List<class_2960> ids) {
        List<ProfileResolver.Installed> installed = new ArrayList<>();
        List<String> unknown = new ArrayList<>();
        // Unknown ids are collected as errors but still skipped, so the remaining modules resolve
        // and the caller sees every bad id at once.
        for (class_2960 id : ids) {
            ModuleDef def = ModuleRegistry.get(id);
            if (def == null) {
                unknown.add("unknown module " + id);
                continue;
            }
            installed.add(new ProfileResolver.Installed(id, def));
        }
        // The build is looked up from the full id list, unknown ids included, and its bonus module
        // joins the resolution on top of the installed ones.
        class_2960 buildId = BuildRegistry.find(ids);
        ModuleDef bonus = buildId == null ? null : BuildRegistry.get(buildId).bonusModule();
        ProfileResolver.Resolution resolution =
                ProfileResolver.resolve(ModuleRegistry.base(), installed, bonus);
        // Unknown-module errors are appended to the resolver's own errors, so any unknown id makes
        // the resolution fail even when the rest is coherent.
        return unknown.isEmpty() ? resolution : resolution.withErrors(unknown);
    }

    /**
     * Re-resolve the stack's cached profile if it is missing, invalid, or was built
     * against a different module registry version. Live rounds are left as they are.
     */
    public static void refreshIfStale(class_1799 stack) {
        ResolvedProfile cached = stack.method_57824(ModComponents.GUN_PROFILE.get());
        if (cached == null || cached.version() != ModuleRegistry.version() || !cached.profile().isValid()) {
            // Passing false keeps the live round count as it is; only an explicit module change
            // trims rounds.
            apply(stack, false);
        }
    }

    public static List<String> install(class_1799 stack, class_2960 moduleId) {
        // A copy is taken because the component list may be immutable; adding the same id twice is
        // left to the resolver to accept or reject.
        List<class_2960> next = new ArrayList<>(modulesOf(stack));
        next.add(moduleId);
        return commit(stack, next);
    }

    public static List<String> remove(class_1799 stack, class_2960 moduleId) {
        List<class_2960> next = new ArrayList<>(modulesOf(stack));
        // Only the first matching occurrence is removed.
        if (!next.remove(moduleId)) {
            return List.of(moduleId + " is not installed");
        }
        return commit(stack, next);
    }

    public static void clear(class_1799 stack) {
        // Clearing skips validation because an empty module list always resolves to the base
        // profile.
        stack.method_57381(ModComponents.GUN_MODULES.get());
        apply(stack);
    }

    /** Transactional replace-all. */
    public static List<String> setModules(class_1799 stack, List<class_2960> ids) {
        return commit(stack, ids);
    }

    /** Install a module list without validating it first. */
    public static void forceModules(class_1799 stack, List<class_2960> ids) {
        // An empty list removes the component rather than storing an empty one, matching what
        // modulesOf returns by default.
        if (ids.isEmpty()) {
            stack.method_57381(ModComponents.GUN_MODULES.get());
        } else {
            stack.method_57379(ModComponents.GUN_MODULES.get(), List.copyOf(ids));
        }
        apply(stack);
    }

    private static List<String> commit(class_1799 stack, List<class_2960> ids) {
        ProfileResolver.Resolution resolution = resolve(ids);
        if (!resolution.ok()) {
            return resolution.errors();
        }
        // The stack is written only after the full list resolved cleanly, so a rejected change
        // leaves modules, profile and rounds untouched.
        forceModules(stack, ids);
        return List.of();
    }

    private static void apply(class_1799 stack) {
        apply(stack, true);
    }

    /**
     * Resolve the stack's current modules into the cached {@link ResolvedProfile} and,
     * unless told otherwise, reconcile live rounds against the new limits.
     */
    private static void apply(class_1799 stack, boolean trimRounds) {
        ProfileResolver.Resolution resolution = resolve(modulesOf(stack));
        // Stored modules that no longer resolve, for example after a datapack removed one, fall
        // back to the base profile while the module list on the stack stays as it was.
        if (!resolution.ok()) {
            // Roll back to the base profile; the stack keeps a usable gun.
            resolution = resolve(List.of());
        }
        GunProfile profile = resolution.profile();
        ReleaseSpec release = resolution.release();
        Optional<TrailStyle> trail = resolution.trail();
        Optional<AmmoDef> bullet = resolution.bullet();
        boolean conjures = resolution.conjuresAmmo();
        Optional<CarrierSpec> carrier = resolution.carrier();
        // Even the base resolution can be invalid, for instance with no base module loaded, so
        // every derived field is reset to built-in defaults together.
        if (!profile.isValid()) {
            profile = GunProfile.DEFAULT;
            release = ReleaseSpec.SINGLE;
            trail = Optional.empty();
            bullet = Optional.empty();
            conjures = false;
            carrier = Optional.empty();
        }

        // The registry version is stored with the profile so refreshIfStale can spot profiles
        // built from older data.
        stack.method_57379(ModComponents.GUN_PROFILE.get(),
                new ResolvedProfile(profile, release, trail, bullet, conjures, carrier, ModuleRegistry.version()));

        if (!trimRounds) {
            return;
        }
        GunState state = stack.method_57825(ModComponents.GUN_STATE.get(), GunState.EMPTY);
        // Rounds are clamped to the new profile's tension limits; the state is rewritten only when
        // the count actually changes.
        int clamped = TensionRules.clamp(profile, state.rounds());
        if (clamped != state.rounds()) {
            stack.method_57379(ModComponents.GUN_STATE.get(), state.withRounds(clamped));
        }
    }
}
