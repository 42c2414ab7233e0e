/* Stand-in for Minecraft's MenuType (the mojmap name of ScreenHandlerType, class_3917): the menu kind a screen is bound to. */
package net.minecraft.world.inventory;

import net.minecraft.class_1703;

/** In the game both names are one class; here class_3917 implements this, so a menu type casts to either. */
public interface MenuType<T extends class_1703> {
}
