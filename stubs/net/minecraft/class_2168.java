/* Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, where, with what permission; feedback printed. */
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

import standin.Out;

public class class_2168 implements class_2172 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final class_1297 entity;
    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final MinecraftServer server;

    public class_2168(class_1297 entity, class_243 position, class_3218 world, int level, MinecraftServer server) {
        this.entity = entity;
        this.position = position;
        this.world = world;
        this.level = level;
        this.server = server;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** getWorld */
    public class_3218 method_9225() { return world; }

    /** getServer */
    public MinecraftServer method_9211() { return server; }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw REQUIRES_PLAYER.create();
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored and the text is always printed, whereas Minecraft sends
        // feedback to the source's own output and, when asked, to operators too.
        Out.print("message " + feedback.get().getString());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        Out.print("message [error] " + message.getString());
    }
}
