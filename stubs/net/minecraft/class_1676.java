/* Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): an entity with an owner that may hit others. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 entity) {
        owner = entity;
        ownerUuid = entity == null ? null : entity.method_5667();
    }

    /** getOwner: the remembered owner while it is still in the world, else looked up again by its id */
    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) {
            return owner;
        }
        if (ownerUuid != null && method_37908() instanceof class_3218 world) {
            owner = world.method_14190(ownerUuid);
            return owner;
        }
        return null;
    }

    /** canHit(entity): living, hittable things */
    protected boolean method_26958(class_1297 entity) {
        // Unlike Minecraft, the owner and anything it rides with are not excluded here before the
        // projectile has left them.
        return entity.method_5805() && entity.method_5863();
    }

    /** updateRotation: face along the velocity */
    protected void method_26962() {
        class_243 v = method_18798();
        double horizontal = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, horizontal)));
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) {
            nbt.method_10582("Owner", ownerUuid.toString());
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        String id = nbt.method_10558("Owner");
        ownerUuid = id.isEmpty() ? null : UUID.fromString(id);
        owner = null;
    }
}
