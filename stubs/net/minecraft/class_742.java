/* Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): a player as the client's level holds it. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, GameProfile profile) {
        // Starts at the origin, not at the world spawn Minecraft uses.
        super(world, class_2338.field_10980, 0F, profile);
    }
}
