/* Stand-in for Minecraft's ScreenHandler (intermediary class_1703): a container menu with slots, clicks, shift-click and a carried stack. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A reduced ScreenHandler that keeps only slots, a carried stack and slot listeners, with none of
 * Minecraft's property delegates, revision counter or sync handler.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final class_2371<class_1799> trackedStacks = class_2371.method_10211();
    private final List<class_1712> listeners = new ArrayList<>();
    private final class_3917<?> type;
    public final int field_7763;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    /** quickMove (shift-click of one slot); returns the stack moved, empty when nothing moved. */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** canUse */
    public abstract boolean method_7597(class_1657 player);

    /** onButtonClick */
    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    /** onClosed: a server player gets the carried stack back. */
    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            if (player.method_5805()) {
                player.method_31548().method_7398(cursorStack);
            } else {
                player.method_7328(cursorStack, false);
            }
            cursorStack = class_1799.field_8037;
        }
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    /** sendContentUpdates: tells listeners about every slot that changed since the last call. */
    public void method_7623() {
        // Only slots are compared here; Minecraft's sendContentUpdates also reports the carried
        // stack and property values.
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 now = field_7761.get(i).method_7677();
            if (!class_1799.method_7973(trackedStacks.get(i), now)) {
                class_1799 copy = now.method_7972();
                trackedStacks.set(i, copy);
                for (class_1712 listener : listeners) listener.method_7635(this, i, copy);
            }
        }
    }

    /** onSlotClick: slot -999 is outside the window. */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // Only pickup and shift-click exist. Minecraft's onSlotClick also handles swap, clone,
        // throw, quick-craft and pickup-all, and it ignores pickup and shift-click with a button
        // other than 0 or 1. Here any button other than 0 acts as a right click.
        if (action == class_1713.field_7794) {
            if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7682() || !slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        if (slotIndex == -999) {
            if (!cursorStack.method_7960()) {
                player.method_7328(button == 0 ? cursorStack : cursorStack.method_7971(1), true);
                if (button == 0) cursorStack = class_1799.field_8037;
            }
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7682()) return;
        // Minecraft first lets the clicked and carried items take the click themselves, as bundles
        // do; this stub goes straight to the plain slot rules.
        class_1799 here = slot.method_7677();
        class_1799 carried = cursorStack;
        if (here.method_7960()) {
            if (!carried.method_7960()) {
                cursorStack = slot.method_32756(carried, button == 0 ? carried.method_7947() : 1);
            }
        } else if (slot.method_7674(player)) {
            if (carried.method_7960()) {
                int amount = button == 0 ? here.method_7947() : (here.method_7947() + 1) / 2;
                class_1799 taken = slot.method_32753(amount, Integer.MAX_VALUE, player);
                if (!taken.method_7960()) slot.method_7667(player, taken);
                cursorStack = taken;
            } else if (slot.method_7680(carried)) {
                if (class_1799.method_31577(here, carried)) {
                    cursorStack = slot.method_32756(carried, button == 0 ? carried.method_7947() : 1);
                } else if (carried.method_7947() <= slot.method_7676(carried)) {
                    slot.method_7673(carried);
                    cursorStack = here;
                    slot.method_7667(player, here);
                }
            } else if (class_1799.method_31577(here, carried)) {
                int room = carried.method_7914() - carried.method_7947();
                class_1799 taken = slot.method_32753(here.method_7947(), room, player);
                carried.method_7933(taken.method_7947());
                if (!taken.method_7960()) slot.method_7667(player, taken);
            }
        }
        if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
        slot.method_7668();
    }

    /** insertItem: merges into matching stacks, then the first empty slot that accepts it. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7946()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; !stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 here = slot.method_7677();
                if (!here.method_7960() && class_1799.method_31577(stack, here)) {
                    int max = slot.method_7676(here);
                    int total = here.method_7947() + stack.method_7947();
                    if (total <= max) {
                        stack.method_7939(0);
                        here.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (here.method_7947() < max) {
                        stack.method_7934(max - here.method_7947());
                        here.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; fromLast ? i >= startIndex : i < endIndex; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    slot.method_7668();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** canUse for a block menu: the block is still there and within reach. */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> {
            if (!world.method_8320(pos).method_27852(block)) return false;
            double dx = Math.max(Math.max(pos.method_10263() - player.method_23317(), player.method_23317() - pos.method_10263() - 1), 0);
            double dy = Math.max(Math.max(pos.method_10264() - player.method_23320(), player.method_23320() - pos.method_10264() - 1), 0);
            double dz = Math.max(Math.max(pos.method_10260() - player.method_23321(), player.method_23321() - pos.method_10260() - 1), 0);
            double reach = (player.method_7337() ? 5.0 : 4.5) + 4.0;
            return dx * dx + dy * dy + dz * dz < reach * reach;
        }, true);
    }

    /** dropInventory: gives every stack of {@code inventory} to the player, dropping what does not fit. */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i);
            if (stack.method_7960()) continue;
            if (!player.method_5805()) {
                player.method_7328(stack, false);
            } else if (player instanceof class_3222) {
                player.method_31548().method_7398(stack);
            }
        }
    }
}
