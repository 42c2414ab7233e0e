/* Stand-in host: the console, one line a command (see the README for the verbs). */
package standin.host;

import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_5251;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_304;
import net.minecraft.class_7923;

import standin.Out;

final class Console {
    private final Game game;

    Console(Game game) {
        this.game = game;
    }

    /** Runs one line; false on {@code quit}. */
    boolean execute(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        Out.print("> " + line);
        if (line.startsWith("/")) {
            // Slash lines run straight on the server as the player, with no chat command packet in
            // between.
            game.command(line);
            return true;
        }
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "quit" -> {
                    return false;
                }
                case "tick" -> {
                    int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                    for (int i = 0; i < n; i++) {
                        game.tick();
                    }
                }
                case "press" -> {
                    if (!(w[1].equals("use") && game.side.useBlock())) {
                        key(w[1]).method_23481(true);
                        key(w[1]).method_23481(false);
                    }
                }
                case "join" -> game.join(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                case "hold" -> key(w[1]).method_23481(true);
                case "release" -> key(w[1]).method_23481(false);
                case "select" -> {
                    // The hotbar slot is set directly on both the server and client players,
                    // without the selected-slot packet a vanilla client sends.
                    game.player.method_31548().field_7545 = Integer.parseInt(w[1]);
                    game.clientPlayer.method_31548().field_7545 = Integer.parseInt(w[1]);
                }
                case "click" -> click(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "left");
                case "close" -> game.side.close();
                case "mouse" -> {
                    game.side.mouseX = Integer.parseInt(w[1]);
                    game.side.mouseY = Integer.parseInt(w[2]);
                    if (game.client.field_1755 != null) {
                        game.client.field_1755.method_25402(game.side.mouseX, game.side.mouseY, 0);
                    }
                    game.side.sync();
                }
                case "scroll" -> {
                    if (game.client.field_1755 != null) {
                        game.client.field_1755.method_25401(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0, Double.parseDouble(w[3]));
                        game.side.frame(false);
                    }
                }
                case "screen" -> {
                    game.side.frame(false);
                    if (game.side.lastScreen == null || game.client.field_1755 == null) {
                        Out.print("no screen");
                    } else {
                        game.side.lastScreen.report().forEach(Out::print);
                    }
                }
                case "render" -> game.side.frame(true);
                case "inv" -> {
                    class_1661 inv = game.player.method_31548();
                    for (int i = 0; i < inv.method_5439(); i++) {
                        if (!inv.method_5438(i).method_7960()) {
                            Out.print("slot " + i + ": " + Game.describe(inv.method_5438(i)));
                        }
                    }
                }
                case "tab" -> {
                    for (class_1761 tab : class_7923.field_44687) {
                        StringBuilder out = new StringBuilder("tab " + tab.method_7737().getString() + ":");
                        tab.method_47313().forEach(stack -> out.append(" [").append(stack.method_7964().getString()).append(']'));
                        Out.print(out.toString());
                    }
                }
                case "held" -> Out.print("held " + Game.describe(game.player.method_6047()));
                case "tooltip" -> tooltip(w.length > 1 ? game.player.method_31548().method_5438(Integer.parseInt(w[1]))
                        : game.player.method_6047());
                case "menu" -> {
                    class_1703 menu = game.player.field_7512;
                    for (int i = 0; menu != null && i < menu.field_7761.size(); i++) {
                        if (menu.field_7761.get(i).method_7681()) {
                            Out.print("menu slot " + i + ": " + Game.describe(menu.field_7761.get(i).method_7677()));
                        }
                    }
                    Out.print(menu == null ? "no menu open" : "carried " + Game.describe(menu.method_34255()));
                }
                case "button" -> {
                    if (game.clientPlayer.field_7512 != null) {
                        game.client.field_1761.method_2900(game.clientPlayer.field_7512.field_7763, Integer.parseInt(w[1]));
                        game.side.sync();
                    }
                }
                case "loot" -> {
                    class_52 table = Vanilla.LOOT.get(class_5321.method_29179(class_7924.field_50079, class_2960.method_60654(w[1])));
                    // Each loot command draws from a new random seeded with 0, so the same table
                    // and count always print the same drops; the game rolls with the world's
                    // random instead.
                    class_5819 random = class_5819.method_43049(0L);
                    for (int i = w.length > 2 ? Integer.parseInt(w[2]) : 1; table != null && i > 0; i--) {
                        table.method_320(new class_47(game.world, random, Vanilla.LOOT::get), stack -> Out.print("loot " + Game.describe(stack)));
                    }
                    if (table == null) {
                        Out.print("no loot table " + w[1]);
                    }
                }
                case "entities" -> {
                    for (class_1297 e : game.world.method_27909()) {
                        Out.print(Game.describe(e));
                    }
                }
                case "blocks" -> game.world.changedBlocks().forEach((pos, state) -> Out.print(Game.pos(pos) + " " + state));
                default -> Out.print("unknown verb " + w[0]);
            }
        } catch (RuntimeException e) {
            Out.print("error: " + e);
        }
        return true;
    }

    private static class_304 key(String name) {
        for (class_304 key : class_304.field_1657.values()) {
            if (key.method_1431().equals("key." + name) || key.method_1431().endsWith("." + name)) {
                return key;
            }
        }
        throw new IllegalArgumentException("no key " + name);
    }

    /** What hovering the stack shows: its name and tooltip lines (with colour), then its item bar. */
    private static void tooltip(class_1799 stack) {
        for (class_2561 line : stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070)) {
            class_5251 color = line.method_10866().method_10973();
            Out.print("tooltip " + line.getString() + (color == null ? "" : " " + color));
        }
        Out.print(stack.method_31578() ? String.format("bar %d/13 #%06X", stack.method_31579(), stack.method_31580()) : "bar none");
    }

    private void click(int slot, String how) {
        class_1703 menu = game.player.field_7512;
        if (menu == null) {
            Out.print("no menu open");
            return;
        }
        menu.method_7593(slot, how.equals("right") ? 1 : 0, how.equals("shift") ? class_1713.field_7794 : class_1713.field_7790, game.player);
        menu.method_7623();
        game.side.sync();
    }
}
