/* Stand-in for Minecraft's BipedEntityModel (intermediary class_572): arms with poses, posed by setAngles. */
package net.minecraft;

public class class_572<T extends class_1309> {
    public final class_630 field_3401 = new class_630();
    public final class_630 field_27433 = new class_630();
    public class_573 field_3395 = class_573.field_3409;
    public class_573 field_3399 = class_573.field_3409;

    /** Arms hang down unless a crossbow-charge pose bends them. */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw,
                             float headPitch) {
        // Unlike the game's setAngles, the limb, head and progress arguments are ignored; only the
        // arms are reset and posed.
        for (class_630 arm : new class_630[] {field_3401, field_27433}) {
            arm.field_3654 = 0F;
            arm.field_3675 = 0F;
            arm.field_3674 = 0F;
        }
        if (field_3395 == class_573.field_3405) {
            class_4896.method_25446(field_3401, field_27433, entity, true);
        } else if (field_3399 == class_573.field_3405) {
            class_4896.method_25446(field_3401, field_27433, entity, false);
        }
    }

    public enum class_573 {
        field_3409,
        field_3410,
        field_3405,
        field_3408
    }
}
