/*
 * Registers an operator-only command tree that edits, inspects or hands out gun modules for the
 * player running it. add, remove and clear each go through edit. edit first gets the player's held
 * gun through heldGun, then applies one GunConfigurator change and reports either its error
 * strings or a success line. list also needs a held gun and prints its installed module ids and
 * its profile, while give skips the gun and puts a module item in the inventory. Each handler
 * returns 1 on success and 0 after sending an error message.
 */
package com.midadex.roostersratchetguns.command;

import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.item.ModuleItem;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.module.GunConfigurator;
import com.midadex.roostersratchetguns.module.ModuleRegistry;
import com.midadex.roostersratchetguns.net.ModNetworking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Operator tooling — {@code /ratchetgun module add|remove|give <id>},
 * {@code /ratchetgun module clear} and {@code /ratchetgun module list}.
 */
public final class RatchetgunCommand {
    /**
     * Suggests every registered module id, including ones that give refuses because their category
     * is not socketable.
     */
    private static final SuggestionProvider<class_2168> ALL_MODULES =
        (ctx, builder) -> class_2172.method_9270(ModuleRegistry.all().keySet(), builder);

    private RatchetgunCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires check sits on the root node, so every subcommand below it is rejected for
        // sources that fail the level-2 permission check.
        dispatcher.register(class_2170.method_9247("ratchetgun")
            .requires(source -> source.method_9259(2))
            .then(class_2170.method_9247("module")
                .then(class_2170.method_9247("add").then(class_2170.method_9244("id", class_2232.method_9441()).suggests(ALL_MODULES)
                    .executes(ctx -> add(ctx, class_2232.method_9443(ctx, "id")))))
                .then(class_2170.method_9247("remove").then(class_2170.method_9244("id", class_2232.method_9441()).suggests(ALL_MODULES)
                    .executes(ctx -> remove(ctx, class_2232.method_9443(ctx, "id")))))
                .then(class_2170.method_9247("give").then(class_2170.method_9244("id", class_2232.method_9441()).suggests(ALL_MODULES)
                    .executes(ctx -> give(ctx, class_2232.method_9443(ctx, "id")))))
                .then(class_2170.method_9247("clear").executes(RatchetgunCommand::clear))
                .then(class_2170.method_9247("list").executes(RatchetgunCommand::list))));
    }

    private static int add(CommandContext<class_2168> ctx, class_2960 id)
        throws CommandSyntaxException {
        return edit(ctx, stack -> GunConfigurator.install(stack, id), "Installed " + id);
    }

    private static int remove(CommandContext<class_2168> ctx, class_2960 id)
        throws CommandSyntaxException {
        return edit(ctx, stack -> GunConfigurator.remove(stack, id), "Removed " + id);
    }

    private static int give(CommandContext<class_2168> ctx, class_2960 id)
        throws CommandSyntaxException {
        // Unknown ids and ids whose category is not socketable are turned away here, before any
        // item stack is built.
        if (ModuleRegistry.get(id) == null || !ModuleRegistry.get(id).category().isSocketable()) {
            ctx.getSource().method_9213(class_2561.method_43470("No installable module " + id));
            return 0;
        }
        class_3222 player = ctx.getSource().method_9207();
        class_1799 module = ModuleItem.stackOf(id);
        // When inventory insertion reports failure, the stack is dropped at the player instead of
        // being discarded.
        if (!player.method_31548().method_7394(module)) {
            player.method_7328(module, false);
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Gave module " + id), true);
        return 1;
    }

    private static int clear(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // The lambda must still return an error list, and returning an empty one makes edit report
        // success whenever a gun is held.
        return edit(ctx, stack -> {
            GunConfigurator.clear(stack);
            return List.of();
        }, "Cleared all modules");
    }

    private static int list(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 gun = heldGun(ctx);
        if (gun == null) return 0;
        GunProfile p = RatchetgunItem.profileOf(gun);
        // Joins the ids into one bracketed string: a gun with a:x and a:y gives "[a:x, a:y]", and
        // a gun with no modules gives "[]".
        String modules = GunConfigurator.modulesOf(gun).stream().map(class_2960::toString)
            .collect(Collectors.joining(", ", "[", "]"));
        ctx.getSource().method_9226(
            () -> class_2561.method_43470(modules + "\n" + p), false);
        return 1;
    }

    /**
     * Applies {@code change} to the held gun and reports either its errors
     * or {@code success}.
     */
    private static int edit(CommandContext<class_2168> ctx, Function<class_1799, List<String>> change,
        String success) throws CommandSyntaxException {
        class_1799 gun = heldGun(ctx);
        if (gun == null) return 0;
        // change works on the held stack itself. An empty list counts as success, and otherwise
        // all errors are joined with "; " into one error message and the command returns 0.
        List<String> errors = change.apply(gun);
        if (errors.isEmpty()) {
            ctx.getSource().method_9226(() -> class_2561.method_43470(success), true);
            return 1;
        }
        ctx.getSource().method_9213(class_2561.method_43470(String.join("; ", errors)));
        return 0;
    }

    /**
     * Returns null after sending the error so that callers can simply return 0. method_9207 throws
     * for a source that is not a player, which ends the command as a failure.
     */
    private static class_1799 heldGun(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_1799 gun = ModNetworking.heldGun(player);
        // An empty stack from ModNetworking.heldGun is taken to mean that no Ratchetgun is held.
        if (gun.method_7960()) {
            ctx.getSource().method_9213(class_2561.method_43470("Hold a Ratchetgun first"));
            return null;
        }
        return gun;
    }
}
