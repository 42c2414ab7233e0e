/* Stand-in for Minecraft's MinecraftServer: its worlds, players, tick count and registries. */
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

public class MinecraftServer {
    private final class_5455 registries;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private int ticks;

    /** A server over the given registries, with one overworld. */
    public MinecraftServer(class_5455 registries) {
        this.registries = registries;
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
    }

    public class_5455 method_30611() {
        return registries;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    /** getPermissionLevel(profile): operators have level 4 */
    public int method_3835(GameProfile profile) {
        // Every operator gets 4 here; the game uses each operator entry's own level.
        return playerManager.method_14569(profile) ? 4 : 0;
    }

    /** tick: the tick count goes up and every world ticks its entities */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        ticks++;
        for (class_3218 world : worlds.values()) {
            world.method_18765(shouldKeepTicking);
        }
    }
}
