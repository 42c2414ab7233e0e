/* Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the local player and its connection. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public final class_634 field_3944;

    public class_746(class_310 client, class_638 world, class_634 networkHandler, GameProfile profile) {
        super(world, profile);
        this.field_3944 = networkHandler;
    }

    /** Nothing can be ridden in the stand-in world, so the player never rides. */
    public boolean method_3144() {
        return false;
    }
}
