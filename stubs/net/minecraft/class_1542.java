/* Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped stack that falls and can be picked up. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    /** pickupDelay */
    public int field_7202;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        this.stack = stack;
        this.field_7202 = 40;
        method_5814(x, y, z);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7202 > 0) {
            field_7202--;
        }
        if (method_37908().field_9236) {
            return;
        }
        // No age is counted and stacks never merge, unlike Minecraft, which removes an item after
        // 6000 ticks and merges nearby equal stacks.
        method_5784(method_18798());
        class_243 v = method_18798();
        method_18799(new class_243(v.field_1352 * 0.98, (v.field_1351 - 0.04) * 0.98, v.field_1350 * 0.98));
        for (class_1657 player : method_37908().method_18456()) {
            if (player.method_5805() && !player.method_7325() && player.method_5829().method_1009(1.0, 0.5, 1.0).method_994(method_5829())) {
                method_5694(player);
            }
        }
    }

    /** onPlayerCollision: the player takes what fits once the pickup delay is over */
    public void method_5694(class_1657 player) {
        if (field_7202 > 0 || method_31481()) {
            return;
        }
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) {
            method_31472();
        }
    }

    @Override
    public String toString() {
        return super.toString() + " " + stack;
    }
}
