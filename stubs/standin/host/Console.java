/* Stand-in host: the console, one line a command (see the README for the verbs). */
package standin.host;

import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1761;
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
                case "hold" -> key(w[1]).method_23481(true);
                case "release" -> key(w[1]).method_23481(false);
                case "select" -> {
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
