/*
 * Registers each sound event by name through sound() and maps a gun's discharge to one of five
 * samples. fireSound picks a sample from the profile and the release mode. fireVolume compares by
 * identity against the registered events, so it expects an event taken from these suppliers, such
 * as fireSound's result after get().
 */
package com.midadex.roostersratchetguns.registry;

import com.midadex.roostersratchetguns.RoostersRatchetguns;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.ReleaseSpec;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3414;
import net.minecraft.class_7924;

public final class ModSounds {
    private static final DeferredRegister<class_3414> SOUNDS =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_41225);

    public static final RegistrySupplier<class_3414> WIND_CLICK = sound("wind_click");
    public static final RegistrySupplier<class_3414> WIND_PERFECT = sound("wind_perfect");
    public static final RegistrySupplier<class_3414> WIND_MISS = sound("wind_miss");
    public static final RegistrySupplier<class_3414> WIND_FULL = sound("wind_full");
    public static final RegistrySupplier<class_3414> DRY_FIRE = sound("dry_fire");
    public static final RegistrySupplier<class_3414> BULLET_PASSBY = sound("bullet_passby");

    // The discharge, one sample per fire mode.
    /** Single mode. */
    public static final RegistrySupplier<class_3414> FIRE_REGULAR = sound("fire_regular");
    /** Release-all mode. */
    public static final RegistrySupplier<class_3414> FIRE_SINGLE = sound("fire_single");
    public static final RegistrySupplier<class_3414> FIRE_BURST = sound("fire_burst");
    public static final RegistrySupplier<class_3414> FIRE_AUTO = sound("fire_auto");
    /** Pellet discharge, used for any multi-pellet profile whatever the mode. */
    public static final RegistrySupplier<class_3414> FIRE_RELEASE = sound("fire_release");

    private ModSounds() {
    }

    private static RegistrySupplier<class_3414> sound(String name) {
        // Each event is a variable-range event (method_47908) whose id is the same name under the
        // mod namespace, via RoostersRatchetguns.id.
        return SOUNDS.register(name, () -> class_3414.method_47908(RoostersRatchetguns.id(name)));
    }

    /**
     * The discharge a loosed round plays.
     */
    public static RegistrySupplier<class_3414> fireSound(GunProfile profile, ReleaseSpec.Mode mode) {
        // Pellet count wins over mode: a 6-pellet profile in BURST still plays FIRE_RELEASE. Only
        // single-pellet profiles reach the switch.
        if (profile.pellets() > 1) return FIRE_RELEASE;
        // The switch expression has no default, so every ReleaseSpec.Mode constant needs its own
        // case for this to compile.
        return switch (mode) {
            case SINGLE -> FIRE_REGULAR;
            case RELEASE_ALL -> FIRE_SINGLE;
            case BURST -> FIRE_BURST;
            case AUTO -> FIRE_AUTO;
        };
    }

    /**
     * Burst, auto and single-mode discharges play at 2.5; every other sound at 4.
     */
    public static float fireVolume(class_3414 sound) {
        // Uses reference comparison and calls get(), so it needs registered events. For example,
        // fireSound(profile, AUTO).get() gives 2.5, while FIRE_RELEASE, FIRE_SINGLE and any
        // non-fire sound fall through to 4.
        if (sound == FIRE_BURST.get() || sound == FIRE_AUTO.get()) return 2.5f;
        if (sound == FIRE_REGULAR.get()) return 2.5f;
        return 4.0f;
    }

    public static void register() {
        SOUNDS.register();
    }
}
