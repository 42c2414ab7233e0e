package com.midadex.roostersratchetguns.ammo;

import com.midadex.roostersratchetguns.config.RatchetgunConfig;
import com.midadex.roostersratchetguns.registry.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

/**
 * Counts, takes and gives rounds from the player's main inventory and offhand.
 * Creative players, and every player when ammo is not required, have unlimited
 * rounds.
 */
public final class AmmoInventory {

    private AmmoInventory() { }

    /**
     * Creative mode or a config with ammo disabled makes every operation below a no-op that
     * reports success.
     */
    private static boolean free(class_1657 player) {
        return player.method_7337() || !RatchetgunConfig.requireAmmo();
    }

    private static boolean isRound(class_1799 stack) {
        return stack.method_31574(ModItems.ROUND.get());
    }

    /**
     * @return the number of rounds carried by the player
     */
    public static int count(class_1657 player) {
        if (free(player)) {
            // MAX_VALUE stands for unlimited. Callers must not add to it or it will overflow.
            return Integer.MAX_VALUE;
        }
        int total = 0;
        final class_1661 inventory = player.method_31548();
        // Only the main inventory and the offhand are scanned; armor slots are skipped.
        for (class_1799 stack : inventory.field_7547) {
            total += isRound(stack) ? stack.method_7947() : 0;
        }
        for (class_1799 stack : inventory.field_7544) {
            total += isRound(stack) ? stack.method_7947() : 0;
        }
        return total;
    }

    /**
     * Consumes up to {@code wanted} rounds.
     *
     * @return the number actually consumed
     */
    public static int take(class_1657 player, int wanted) {
        // When ammo is free, this reports the full request without touching the inventory.
        if (free(player)) {
            return wanted;
        }
        int taken = 0;
        final class_1661 inventory = player.method_31548();
        for (class_1799 stack : inventory.field_7547) {
            // The main inventory is drained before the offhand. Each later stack is asked only for
            // the remainder, and takeFrom returns 0 once nothing is left to take.
            taken += takeFrom(stack, wanted - taken);
        }
        for (class_1799 stack : inventory.field_7544) {
            taken += takeFrom(stack, wanted - taken);
        }
        return taken;
    }

    private static int takeFrom(class_1799 stack, int wanted) {
        // A zero or negative request takes nothing, so a negative "wanted" never adds rounds.
        if (wanted <= 0 || !isRound(stack)) {
            return 0;
        }
        final int taken = Math.min(wanted, stack.method_7947());
        stack.method_7934(taken);
        return taken;
    }

    /**
     * Gives rounds back to the player, in stacks of at most 64.
     */
    public static void give(class_1657 player, int count) {
        // Nothing is returned when ammo is free, which mirrors take() never consuming anything in
        // that case.
        if (free(player) || count <= 0) {
            return;
        }
        int remaining = count;
        while (remaining > 0) {
            // The cap of 64 is fixed here and is not read from the item's max stack size. For
            // example, 150 rounds are given as stacks of 64, 64 and 22.
            final class_1799 pile = new class_1799(ModItems.ROUND.get(), Math.min(remaining, 64));
            remaining -= pile.method_7947();
            // Whatever does not fit is handled by the inventory insert; nothing here drops it.
            player.method_31548().method_7398(pile);
        }
    }
}
