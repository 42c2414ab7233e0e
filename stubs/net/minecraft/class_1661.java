/* Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots (hotbar 0-8), 4 armor, 1 offhand. */
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** getMainHandStack */
    public class_1799 method_7391() {
        return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack)
                && existing.method_7946() && existing.method_7947() < method_58350(existing);
    }

    /** getOccupiedSlotWithRoomForStack: held hand first, then offhand (index 40), then main. */
    public int method_7390(class_1799 stack) {
        if (canStackAddMore(method_7391(), stack)) return field_7545;
        if (canStackAddMore(field_7544.get(0), stack)) return 40;
        for (int i = 0; i < field_7547.size(); i++) {
            if (canStackAddMore(field_7547.get(i), stack)) return i;
        }
        return -1;
    }

    /** getEmptySlot */
    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) return i;
        }
        return -1;
    }

    /** Adds what fits of {@code stack} to {@code slot}; returns the count left over. */
    private int addStack(int slot, class_1799 stack) {
        class_1799 existing = method_5438(slot);
        int count = stack.method_7947();
        if (existing.method_7960()) {
            existing = stack.method_46651(0);
            method_5447(slot, existing);
        }
        int moved = Math.min(count, method_58350(stack) - existing.method_7947());
        if (moved <= 0) return count;
        existing.method_7933(moved);
        return count - moved;
    }

    private int addStack(class_1799 stack) {
        int slot = method_7390(stack);
        if (slot == -1) slot = method_7376();
        return slot == -1 ? stack.method_7947() : addStack(slot, stack);
    }

    /** insertStack: moves as much of the stack in as fits; true when any of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        int last;
        do {
            last = stack.method_7947();
            stack.method_7939(addStack(stack));
        } while (!stack.method_7960() && stack.method_7947() < last);
        if (stack.method_7947() == before && field_7546 != null && field_7546.method_7337()) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** offerOrDrop: inserts what fits and drops the rest at the player. */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960() && field_7546 != null) {
            field_7546.method_7328(stack.method_7972(), false);
            stack.method_7939(0);
        }
    }

    private class_2371<class_1799> listOf(int slot) {
        return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544;
    }

    private int indexOf(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public boolean method_5442() {
        return combined.stream().allMatch(list -> list.stream().allMatch(class_1799::method_7960));
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < 41 ? listOf(slot).get(indexOf(slot)) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = stack.method_7971(amount);
        if (stack.method_7960()) method_5447(slot, class_1799.field_8037);
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        if (slot >= 0 && slot < 41) listOf(slot).set(indexOf(slot), class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < 41) listOf(slot).set(indexOf(slot), stack);
    }

    /**
     * Empty in this stub, whereas Minecraft's markDirty increments the inventory's change counter.
     */
    @Override
    public void method_5431() {
    }

    /**
     * Only the owner passes here, whereas Minecraft checks that the owner is not removed and that
     * the asking player is within reach of them.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        return player == field_7546;
    }

    @Override
    public void method_5448() {
        combined.forEach(class_2371::clear);
    }
}
