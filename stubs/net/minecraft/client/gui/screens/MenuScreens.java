/* Stand-in for Minecraft's MenuScreens (mojmap name of HandledScreens): the constructor a menu's screen is made with. */
package net.minecraft.client.gui.screens;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class MenuScreens {
    private MenuScreens() {
    }

    public interface ScreenConstructor<T extends class_1703, U extends class_437> {
        U create(T menu, class_1661 inventory, class_2561 title);
    }
}
