/* Stand-in for Architectury's MenuRegistry: menu types, opening menus, and the screen factories bound to menu types. */
package dev.architectury.registry.menu;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_7701;

public final class MenuRegistry {
    /** Screen factories bound so far, by menu type; the host opens a menu's screen from here. */
    public static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new LinkedHashMap<>();

    private MenuRegistry() {
    }

    @FunctionalInterface
    public interface SimpleMenuTypeFactory<T extends class_1703> {
        T create(int containerId, class_1661 inventory);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }

    public static <T extends class_1703> class_3917<T> of(SimpleMenuTypeFactory<T> factory) {
        return new class_3917<>(factory::create, class_7701.field_40182);
    }

    public static void openMenu(class_3222 player, class_3908 provider) {
        player.method_17355(provider);
    }

    public static <H extends class_1703, S extends class_437> void registerScreenFactory(class_3917<? extends H> type,
            ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }
}
