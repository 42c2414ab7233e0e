package com.midadex.roostersratchetguns.registry;

import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.module.ResolvedProfile;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_7924;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

/**
 * The gun and module item data components, each saved through its codec and synced through its
 * stream codec.
 */
public final class ModComponents {
    /**
     * Each component pairs a codec for saving with a stream codec for syncing; changing one
     * without the other makes saved and synced data disagree. Nothing exists in the registry until
     * register() runs.
     */
    private static final DeferredRegister<class_9331<?>> COMPONENTS =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_49659);

    /** The module ids installed on a gun, in install order. */
    public static final RegistrySupplier<class_9331<List<class_2960>>> GUN_MODULES =
            COMPONENTS.register("gun_modules", () -> class_9331.<List<class_2960>>method_57873()
                    .method_57881(class_2960.field_25139.listOf())
                    .method_57882(class_2960.field_48267.method_56433(class_9135.method_56363()))
                    .method_57880());

    /** The profile resolved from the installed modules, cached with the module version it was resolved against. */
    public static final RegistrySupplier<class_9331<ResolvedProfile>> GUN_PROFILE =
            COMPONENTS.register("gun_profile", () -> class_9331.<ResolvedProfile>method_57873()
                    .method_57881(ResolvedProfile.CODEC)
                    .method_57882(ResolvedProfile.STREAM_CODEC)
                    .method_57880());

    /** Rounds loaded and the wind rhythm. */
    public static final RegistrySupplier<class_9331<GunState>> GUN_STATE =
            COMPONENTS.register("gun_state", () -> class_9331.<GunState>method_57873()
                    .method_57881(GunState.CODEC)
                    .method_57882(GunState.STREAM_CODEC)
                    .method_57880());

    /** The module a module item stands for. */
    public static final RegistrySupplier<class_9331<class_2960>> MODULE_ID =
            COMPONENTS.register("module_id", () -> class_9331.<class_2960>method_57873()
                    .method_57881(class_2960.field_25139)
                    .method_57882(class_2960.field_48267)
                    .method_57880());

    private ModComponents() {
    }

    /**
     * Must run before anything calls get() on the suppliers above. A repeat call is not guarded
     * here; ConfiguratorRulesTest treats an IllegalStateException as already registered.
     */
    public static void register() {
        COMPONENTS.register();
    }
}
