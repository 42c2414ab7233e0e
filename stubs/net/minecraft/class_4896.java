/* Stand-in for Minecraft's CrossbowPosing (intermediary class_4896): the crossbow charging arm pose. */
package net.minecraft;

public final class class_4896 {
    private class_4896() {
    }

    /** The aiming arm raised and turned inward; the pulling arm swings out and forward as the pull goes on. */
    public static void method_25446(class_630 holdingArm, class_630 pullingArm, class_1309 actor, boolean rightArmed) {
        class_630 aiming = rightArmed ? holdingArm : pullingArm;
        class_630 pulling = rightArmed ? pullingArm : holdingArm;
        aiming.field_3675 = rightArmed ? -0.8F : 0.8F;
        aiming.field_3654 = -0.97079635F;
        pulling.field_3654 = aiming.field_3654;
        // No use timer is kept here: the arm is fully drawn while an item is in use, else at the start of the pull.
        float pull = actor.method_6115() ? 1F : 0F;
        pulling.field_3675 = class_3532.method_16439(pull, 0.4F, 0.85F) * (rightArmed ? 1F : -1F);
        pulling.field_3654 = class_3532.method_16439(pull, pulling.field_3654, -1.5707964F);
    }
}
