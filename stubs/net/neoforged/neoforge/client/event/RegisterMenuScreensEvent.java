/* Stand-in for NeoForge's RegisterMenuScreensEvent: mod-bus event binding screen constructors to menu types. */
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.class_1703;
import net.minecraft.class_437;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
    private final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens;

    /** {@code screens} is the host's table the registrations go into. */
    public RegisterMenuScreensEvent(Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens) {
        this.screens = screens;
    }

    public <M extends class_1703, U extends class_437> void register(MenuType<? extends M> menuType,
            MenuScreens.ScreenConstructor<M, U> screenConstructor) {
        if (screens.putIfAbsent(menuType, screenConstructor) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + menuType);
        }
    }
}
