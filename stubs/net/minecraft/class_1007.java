/* Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007): only its choice of a hand's arm pose. */
package net.minecraft;

public class class_1007 {
    /** getArmPose: vanilla's choice in its plainest form. */
    private static class_572.class_573 method_4210(class_742 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960()) {
            return class_572.class_573.field_3409;
        }
        // Vanilla's crossbow, spyglass and other use poses never come up here.
        if (player.method_6115() && player.method_6058() == hand && stack.method_7976() == class_1839.field_8947) {
            return class_572.class_573.field_3405;
        }
        return class_572.class_573.field_3410;
    }
}
