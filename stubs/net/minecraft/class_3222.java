/* Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): the server's player, with game mode, menus and a packet outbox. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

import standin.Out;

public class class_3222 extends class_1657 {
    /** server */
    public final MinecraftServer field_13995;
    /** networkHandler */
    public class_3244 field_13987 = new class_3244(this);
    private class_1934 gameMode = class_1934.field_9215;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, class_2338.field_10980, 0.0f, profile);
        this.field_13995 = server;
        gameMode.method_8382(field_7503);
    }

    /** createCooldownManager: cooldowns set here are sent on to the player's client */
    @Override
    protected class_1796 method_7265() {
        return new class_1796() {
            @Override
            protected void method_7901(class_1792 item, int duration) {
                field_13987.method_14364(new class_2748(item, duration));
            }

            @Override
            protected void method_7902(class_1792 item) {
                field_13987.method_14364(new class_2748(item, 0));
            }
        };
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** changeGameMode */
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        mode.method_8382(field_7503);
        return true;
    }

    @Override
    public boolean method_7337() {
        return gameMode == class_1934.field_9220;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    @Override
    protected int method_5691() {
        return field_13995.method_3835(method_7334());
    }

    /** getCommandSource */
    public class_2168 method_5671() {
        return new class_2168(this, method_19538(), method_51469(), method_5691(), field_13995);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) {
            field_6008--;
        }
        if (field_7512 != null && !field_7512.method_7597(this)) {
            method_7346();
        }
        if (field_7512 != null) {
            field_7512.method_7623();
        }
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Printed rather than sent; Minecraft's sendMessage queues a game message packet for the
        // client, so the outbox never holds one here.
        Out.print((overlay ? "actionbar " : "message ") + message.getString());
    }

    /** openHandledScreen: closes any open menu, builds the new one under a fresh sync id and tells the client */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        if (field_7512 != null) {
            method_7346();
        }
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        // Minecraft also registers the player's listener on the new menu and syncs its slots when
        // it opens; this stub skips both.
        field_13987.method_14364(new class_3944(handler.field_7763, handler.method_17358(), factory.method_5476()));
        field_7512 = handler;
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** closeHandledScreen */
    public void method_7346() {
        if (field_7512 != null) {
            class_1703 handler = field_7512;
            field_7512 = null;
            // No close packet is queued for the client here, unlike Minecraft's
            // closeHandledScreen, which sends one when the menu closes.
            handler.method_7595(this);
            Out.print("menu closed");
        }
    }
}
