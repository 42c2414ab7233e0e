/* Stand-in host: the vanilla commands the host offers (give, summon, setblock, tp, gamemode, attribute, reload). */
package standin.host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

final class VanillaCommands {
    private VanillaCommands() {
    }

    static void register(Game game, CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("give").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("item", class_2232.method_9441())
                        .executes(c -> give(c, 1))
                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 6400))
                                .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count"))))));
        dispatcher.register(class_2170.method_9247("summon").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("entity", class_2232.method_9441())
                        .then(xyz(c -> summon(c)))));
        dispatcher.register(class_2170.method_9247("setblock").requires(s -> s.method_9259(2))
                .then(coordinate("x").then(coordinate("y").then(coordinate("z")
                        .then(class_2170.method_9244("block", class_2232.method_9441()).executes(VanillaCommands::setblock))))));
        dispatcher.register(class_2170.method_9247("tp").requires(s -> s.method_9259(2))
                .then(coordinate("x").then(coordinate("y").then(coordinate("z").executes(c -> tp(game, c, false))
                        .then(class_2170.method_9244("yaw", DoubleArgumentType.doubleArg())
                                .then(class_2170.method_9244("pitch", DoubleArgumentType.doubleArg()).executes(c -> tp(game, c, true))))))));
        dispatcher.register(class_2170.method_9247("gamemode").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("mode", StringArgumentType.word()).executes(c -> {
                    String name = StringArgumentType.getString(c, "mode");
                    class_1934 mode = switch (name) {
                        case "creative" -> class_1934.field_9220;
                        case "adventure" -> class_1934.field_9216;
                        case "spectator" -> class_1934.field_9219;
                        default -> class_1934.field_9215;
                    };
                    c.getSource().method_9207().method_7336(mode);
                    c.getSource().method_9226(() -> class_2561.method_43470("Game mode " + name), false);
                    return 1;
                })));
        dispatcher.register(class_2170.method_9247("deop").requires(s -> s.method_9259(3))
                .then(class_2170.method_9244("player", StringArgumentType.word()).executes(c -> {
                    var target = c.getSource().method_9211().method_3760().method_14566(StringArgumentType.getString(c, "player"));
                    if (target == null) {
                        c.getSource().method_9213(class_2561.method_43470("No player was found"));
                        return 0;
                    }
                    c.getSource().method_9211().method_3760().method_14575(target.method_7334());
                    c.getSource().method_9226(() -> class_2561.method_43470("Made " + target.method_7334().getName() + " no longer a server operator"), true);
                    return 1;
                })));
        dispatcher.register(class_2170.method_9247("attribute").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("@s").then(class_2170.method_9244("attribute", class_2232.method_9441())
                        .then(class_2170.method_9247("get").executes(c -> attribute(c, null)))
                        .then(class_2170.method_9247("base").then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                        .executes(c -> attribute(c, DoubleArgumentType.getDouble(c, "value")))))))));
        dispatcher.register(class_2170.method_9247("reload").requires(s -> s.method_9259(2)).executes(c -> {
            try {
                game.reload();
            } catch (IOException e) {
                c.getSource().method_9213(class_2561.method_43470(e.getMessage()));
                return 0;
            }
            c.getSource().method_9226(() -> class_2561.method_43470("Reloading!"), false);
            return 1;
        }));
    }

    private static RequiredArgumentBuilder<class_2168, Double> coordinate(String name) {
        return class_2170.method_9244(name, DoubleArgumentType.doubleArg());
    }

    private static RequiredArgumentBuilder<class_2168, Double> xyz(com.mojang.brigadier.Command<class_2168> command) {
        return coordinate("x").then(coordinate("y").then(coordinate("z").executes(command)));
    }

    private static int give(CommandContext<class_2168> c, int count) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        class_2960 id = class_2232.method_9443(c, "item");
        class_1792 item = class_7923.field_41178.method_17966(id).orElse(null);
        if (item == null) {
            c.getSource().method_9213(class_2561.method_43470("Unknown item " + id));
            return 0;
        }
        class_1799 stack = new class_1799(item, count);
        c.getSource().method_9207().method_31548().method_7394(stack);
        c.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + id + "] to Dev"), false);
        return 1;
    }

    /** attribute @s: the player's value of a registered attribute, or its base value set */
    private static int attribute(CommandContext<class_2168> c, Double base) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        class_2960 id = class_2232.method_9443(c, "attribute");
        var entry = class_7923.field_41190.method_40264(class_5321.method_29179(class_7923.field_41190.method_30517(), id));
        if (entry.isEmpty()) {
            c.getSource().method_9213(class_2561.method_43470("Unknown attribute " + id));
            return 0;
        }
        class_1324 instance = c.getSource().method_9207().method_5996(entry.get());
        if (base != null) {
            instance.method_6192(base);
        }
        c.getSource().method_9226(() -> class_2561.method_43470("Attribute " + id + " for Dev is " + instance.method_6194()), false);
        return 1;
    }

    private static int summon(CommandContext<class_2168> c) {
        class_2960 id = class_2232.method_9443(c, "entity");
        class_1299<?> type = class_7923.field_41177.method_17966(id).orElse(null);
        class_1297 entity = type == null ? null : type.method_5883(c.getSource().method_9225());
        if (entity == null) {
            c.getSource().method_9213(class_2561.method_43470("Unable to summon " + id));
            return 0;
        }
        entity.method_5808(DoubleArgumentType.getDouble(c, "x"), DoubleArgumentType.getDouble(c, "y"),
                DoubleArgumentType.getDouble(c, "z"), 0.0f, 0.0f);
        c.getSource().method_9225().method_8649(entity);
        c.getSource().method_9226(() -> class_2561.method_43470("Summoned new " + entity), false);
        return 1;
    }

    private static int setblock(CommandContext<class_2168> c) {
        class_2960 id = class_2232.method_9443(c, "block");
        class_2248 block = class_7923.field_41175.method_17966(id).orElse(null);
        if (block == null) {
            c.getSource().method_9213(class_2561.method_43470("Unknown block " + id));
            return 0;
        }
        class_2338 pos = class_2338.method_49637(DoubleArgumentType.getDouble(c, "x"), DoubleArgumentType.getDouble(c, "y"),
                DoubleArgumentType.getDouble(c, "z"));
        c.getSource().method_9225().method_8501(pos, block.method_9564());
        c.getSource().method_9226(() -> class_2561.method_43470("Changed the block at " + Game.pos(pos)), false);
        return 1;
    }

    private static int tp(Game game, CommandContext<class_2168> c, boolean look) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        var player = c.getSource().method_9207();
        double x = DoubleArgumentType.getDouble(c, "x");
        double y = DoubleArgumentType.getDouble(c, "y");
        double z = DoubleArgumentType.getDouble(c, "z");
        float yaw = look ? (float) DoubleArgumentType.getDouble(c, "yaw") : player.method_36454();
        float pitch = look ? (float) DoubleArgumentType.getDouble(c, "pitch") : player.method_36455();
        player.method_5808(x, y, z, yaw, pitch);
        game.clientPlayer.method_5808(x, y, z, yaw, pitch);
        c.getSource().method_9226(() -> class_2561.method_43470(String.format("Teleported Dev to %.2f %.2f %.2f", x, y, z)), false);
        return 1;
    }
}
