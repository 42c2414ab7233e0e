/*
 * Registers the tinker menu type, built by Architectury's MenuRegistry.of with TinkerMenu's
 * constructor as its factory. The type exists only after register() flushes MENUS.
 */
package com.midadex.roostersratchetguns.registry;

import com.midadex.roostersratchetguns.menu.TinkerMenu;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7924;

public final class ModMenus {
    private static final DeferredRegister<class_3917<?>> MENUS =
            DeferredRegister.create("roosters_ratchetguns", class_7924.field_41207);

    public static final RegistrySupplier<class_3917<TinkerMenu>> TINKER =
            MENUS.register("tinker", () -> MenuRegistry.of(TinkerMenu::new));

    private ModMenus() {
    }

    public static void register() {
        MENUS.register();
    }
}
