package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.CarrierSpec;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.core.StatKey;
import com.midadex.roostersratchetguns.core.TrailStyle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2960;

/**
 * Resolution pipeline: validate the install, fold the modifiers into a GunProfile
 * and apply the loaded bullet's tension cost.
 */
public final class ProfileResolver {

    /** A module installed in a slot, with its id. */
    public record Installed(class_2960 id, ModuleDef def) {}

    public record Resolution(GunProfile profile, ReleaseSpec release, Optional<TrailStyle> trail,
                             /** the loaded bullet when one is installed, else empty. */
                             Optional<AmmoDef> bullet,
                             /** whether any installed module conjures its own ammo. */
                             boolean conjuresAmmo,
                             /** the carrier spec, if a ballistics module provides one. */
                             Optional<CarrierSpec> carrier,
                             List<String> errors) {
        public boolean ok() { return errors.isEmpty(); }

        /** Returns a copy with the given errors placed before the existing ones. */
        public Resolution withErrors(List<String> more) {
            // The new errors come first because they are copied before the existing ones are
            // appended.
            List<String> all = new ArrayList<>(more);
            all.addAll(errors);
            return new Resolution(profile, release, trail, bullet, conjuresAmmo, carrier,
                    all);
        }
    }

    private ProfileResolver() {}

    public static Resolution resolve(ModuleDef base, List<Installed> installed) {
        return resolve(base, installed, null);
    }

    /** {@code bonus} is an extra stat contributor, folded in after the installed
        modules without being validated or occupying a socket. */
    public static Resolution resolve(ModuleDef base, List<Installed> installed,
                                     ModuleDef bonus) {
        // Validation errors do not stop resolution. A profile is always built, so callers must
        // check ok() before using it.
        List<String> errors = validate(installed);

        List<ModuleDef> all = new ArrayList<>();
        if (base != null) all.add(base);
        installed.forEach(m -> all.add(m.def()));
        if (bonus != null) all.add(bonus);

        // Modules fold in list order: base first, then installed modules in slot order, then the
        // bonus. Order only matters for float rounding, since addition and multiplication are
        // commutative.
        GunProfile profile = fold(all);

        // Heavier loaded ammo raises the tension cost of every shot.
        Optional<AmmoDef> bullet = bulletOf(installed);
        if (bullet.isPresent() && bullet.get().isHeavy()) {
            // The 1.0E-4 slack keeps float noise from rounding up a whole unit: a product meant to
            // be 6 that comes out a hair above it gives 6, not 7, while 4 × 1.6 = 6.4 gives 7.
            profile = profile.withAmmoPerShot(
                    (int) Math.ceil(profile.ammoPerShot() * bullet.get().tensionMultiplier() - 1.0E-4));
        }

        // Report builds that can never be wound up and fired.
        if (!profile.isValid()) {
            // This is appended after the validation errors, so install problems are listed first.
            errors.add("resulting stats cannot be wound up and fired "
                    + "(check max tension against the shot requirement)");
        }

        // This checks every installed module regardless of category, while release, bullet,
        // carrier and trail only look at their own category.
        boolean conjures = installed.stream().anyMatch(m -> m.def().conjuresAmmo());
        return new Resolution(profile, releaseOf(installed), trailOf(installed), bullet, conjures,
                carrierOf(installed), errors);
    }

    private static ReleaseSpec releaseOf(List<Installed> installed) {
        // The first matching RELEASE module wins, and later ones are ignored even when too many
        // are installed.
        for (Installed m : installed) {
            if (m.def().category() == ModuleCategory.RELEASE && m.def().release().isPresent()) {
                return m.def().release().get();
            }
        }
        return ReleaseSpec.SINGLE;
    }

    private static Optional<AmmoDef> bulletOf(List<Installed> installed) {
        for (Installed m : installed) {
            if (m.def().category() == ModuleCategory.BULLET && m.def().bullet().isPresent()) {
                return m.def().bullet();
            }
        }
        return Optional.empty();
    }

    private static Optional<CarrierSpec> carrierOf(List<Installed> installed) {
        // A carrier only applies when a ballistics module provides one.
        Optional<CarrierSpec> carrier = Optional.empty();
        for (Installed m : installed) {
            if (m.def().category() == ModuleCategory.BALLISTICS && m.def().carrier().isPresent()) {
                carrier = m.def().carrier();
                break;
            }
        }
        // A bullet's carrier is only used when a ballistics module already supplies one. Without
        // ballistics, the bullet's carrier is dropped.
        if (carrier.isEmpty()) return carrier;
        for (Installed m : installed) {
            if (m.def().category() == ModuleCategory.BULLET && m.def().carrier().isPresent()) {
                return m.def().carrier(); // a loaded bullet's carrier overrides the ballistics one
            }
        }
        return carrier;
    }

    private static Optional<TrailStyle> trailOf(List<Installed> installed) {
        for (Installed m : installed) {
            if (m.def().category() == ModuleCategory.COSMETIC && m.def().trail().isPresent()) {
                return m.def().trail();
            }
        }
        return Optional.empty();
    }

    // ── validation ─────────────────────────────────────────────────────────

    private static List<String> validate(List<Installed> installed) {
        List<String> errors = new ArrayList<>();
        Set<class_2960> seen = new HashSet<>();
        Map<ModuleCategory, Integer> counts = new EnumMap<>(ModuleCategory.class);

        for (Installed m : installed) {
            ModuleCategory cat = m.def().category();
            // Unsocketable modules are skipped entirely, so they neither count toward slots nor
            // enter the seen set used for conflict checks.
            if (!cat.isSocketable()) {
                errors.add(m.id() + " cannot be installed (category " + cat.method_15434() + ")");
                continue;
            }
            // A duplicate is still counted toward its category's slot limit below.
            if (!seen.add(m.id())) {
                errors.add(m.id() + " is installed twice");
            }
            int n = counts.merge(cat, 1, Integer::sum);
            // The message is repeated for every module past the limit. For example, 3 modules in a
            // 1-slot category give two messages.
            if (n > cat.slots()) {
                errors.add("too many " + cat.method_15434() + " modules (max " + cat.slots() + ")");
            }
        }

        for (Installed m : installed) {
            // Conflicts are checked after all ids are collected, so order does not matter. A
            // mutual conflict is reported twice, once from each side.
            for (class_2960 conflict : m.def().conflicts()) {
                if (seen.contains(conflict)) {
                    errors.add(m.id() + " conflicts with " + conflict);
                }
            }
        }
        return errors;
    }

    // ── folding ────────────────────────────────────────────────────────────

    private static GunProfile fold(List<ModuleDef> modules) {
        Map<StatKey, Double> add = new EnumMap<>(StatKey.class);
        Map<StatKey, Double> mulBase = new EnumMap<>(StatKey.class);
        Map<StatKey, Double> mulTotal = new EnumMap<>(StatKey.class);

        for (ModuleDef m : modules) {
            for (StatModifier mod : m.modifiers()) {
                StatKey stat = mod.stat();
                switch (mod.operation()) {
                    // The base value is the sum of all ADD values. A stat with no ADD modifier
                    // folds to 0, whatever its multipliers are.
                    case ADD -> add.merge(stat, (double) mod.value(), Double::sum);
                    case MULTIPLY_BASE -> mulBase.merge(stat, (double) mod.value(), Double::sum);
                    // Total multipliers compound. For example, +0.5 and +0.2 give 1.5 × 1.2 = 1.8,
                    // where MULTIPLY_BASE would give 1 + 0.7 = 1.7.
                    case MULTIPLY_TOTAL -> mulTotal.merge(stat, 1.0 + mod.value(), (a, b) -> a * b);
                }
            }
        }

        Map<StatKey, Float> result = new EnumMap<>(StatKey.class);
        for (StatKey stat : EnumSet.allOf(StatKey.class)) {
            double value = add.getOrDefault(stat, 0.0)
                    * (1.0 + mulBase.getOrDefault(stat, 0.0))
                    * mulTotal.getOrDefault(stat, 1.0);
            // The value is clamped per stat only after all three terms are combined.
            result.put(stat, stat.clamp((float) value));
        }
        return GunProfile.fromStats(result);
    }
}
