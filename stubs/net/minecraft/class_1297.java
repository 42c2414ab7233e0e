/* Stand-in for Minecraft's Entity (intermediary class_1297): position, velocity, box, ticking, fire, freezing, removal. */
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    private double x, y, z;
    /** prevX, prevY, prevZ */
    public double field_6014, field_6036, field_5969;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    /** onGround */
    public boolean field_5952;
    /** velocityDirty */
    public boolean field_6007;
    /** velocityModified: the server should send this entity's velocity to clients */
    public boolean field_6037;
    /** age in ticks */
    public int field_6012;
    /** timeUntilRegen (invulnerability ticks) */
    public int field_6008;
    private int fireTicks = -1;
    private int frozenTicks;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56911();
    }

    /** initDataTracker */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** readCustomDataFromNbt; entities are not saved by the stand-in server, so by default nothing is read or written. */
    protected void method_5749(class_2487 nbt) {
    }

    /** writeCustomDataToNbt */
    protected void method_5652(class_2487 nbt) {
    }

    /** getDataTracker */
    public class_2945 method_5841() {
        return field_6011;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    public int method_5628() {
        return id;
    }

    /** setId (clients mirror the server's ids) */
    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    // ---- position and rotation

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** refreshPositionAndAngles: a teleport, with no interpolation from the old spot */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_22862();
        method_36456(yaw);
        method_36457(pitch);
    }

    /** resetPosition: the previous position becomes the current one (start of a tick) */
    public void method_22862() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
    }

    /** getLerpedPos */
    public class_243 method_30950(float delta) {
        return new class_243(class_3532.method_16436(delta, field_6014, x), class_3532.method_16436(delta, field_6036, y),
                class_3532.method_16436(delta, field_5969, z));
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getRotationVector: the unit look vector */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch);
        double w = -Math.toRadians(yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** getStandingEyeHeight */
    public float method_5751() {
        return method_17682() * 0.85f;
    }

    public double method_23320() {
        return y + method_5751();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public float method_17681() {
        return type.method_17685();
    }

    public float method_17682() {
        return type.method_17686();
    }

    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public double method_5707(class_243 pos) {
        return method_19538().method_1025(pos);
    }

    public double method_5858(class_1297 other) {
        return method_19538().method_1025(other.method_19538());
    }

    // ---- velocity and movement

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
        field_6007 = true;
    }

    public boolean method_24828() {
        return field_5952;
    }

    /**
     * move(SELF, movement): moves through the world's block collision boxes axis by axis (y, then x, then z),
     * stopping at faces; lands the entity when a downward move is cut short.
     */
    public void method_5784(class_243 movement) {
        class_238 box = method_5829();
        double dy = world.clipMovement(box, 1, movement.field_1351);
        box = box.method_989(0, dy, 0);
        // Vanilla clips z before x whenever |z| is larger than |x|, and can step up ledges; this
        // stub always clips x before z and never steps up.
        double dx = world.clipMovement(box, 0, movement.field_1352);
        box = box.method_989(dx, 0, 0);
        double dz = world.clipMovement(box, 2, movement.field_1350);
        method_5814(x + dx, y + dy, z + dz);
        field_5952 = movement.field_1351 < 0 && dy != movement.field_1351;
        if (dy != movement.field_1351) velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        if (dx != movement.field_1352) velocity = new class_243(0, velocity.field_1351, velocity.field_1350);
        if (dz != movement.field_1350) velocity = new class_243(velocity.field_1352, velocity.field_1351, 0);
    }

    // ---- ticking

    public void method_5773() {
        method_5670();
    }

    /** baseTick: fire burns down (and hurts once a second), freezing is handled by living entities */
    public void method_5670() {
        if (world.field_9236) {
            return;
        }
        if (fireTicks > 0) {
            if (method_5753()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                // Vanilla skips this hit while the entity is in lava; this stub has no lava check.
                if (fireTicks % 20 == 0) {
                    method_5643(world.method_48963().onFire(), 1.0f);
                }
                fireTicks--;
            }
        }
    }

    // ---- fire and freezing

    /** isFireImmune */
    public boolean method_5753() {
        return false;
    }

    public int method_20802() {
        return fireTicks;
    }

    public void method_20803(int ticks) {
        fireTicks = ticks;
    }

    /** setOnFireFor(seconds) */
    public void method_5639(float seconds) {
        method_20254(class_3532.method_15357(seconds * 20.0f));
    }

    /** setOnFireForTicks: never shortens a longer burn */
    public void method_20254(int ticks) {
        if (fireTicks < ticks) {
            method_20803(ticks);
        }
    }

    public int method_32312() {
        return frozenTicks;
    }

    public void method_32317(int ticks) {
        frozenTicks = ticks;
    }

    /** getMinFreezeDamageTicks */
    public int method_32315() {
        return 140;
    }

    /** isFrozen */
    public boolean method_32314() {
        return frozenTicks >= method_32315();
    }

    /** canFreeze */
    public boolean method_32316() {
        return true;
    }

    // ---- damage, removal, status

    /** damage: plain entities take no damage */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** canHit: whether rays and projectiles may strike it */
    public boolean method_5863() {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    /** handleStatus: what a client does with an entity event; nothing by default */
    public void method_5711(byte status) {
    }

    /** shouldRender(squared distance) */
    public boolean method_5640(double distance) {
        class_238 box = method_5829();
        // Unlike vanilla, there is no fallback for a NaN box size and no render-distance
        // multiplier.
        double size = (box.method_17939() + box.method_17940() + box.method_17941()) / 3.0 * 64.0;
        return distance < size * size;
    }

    /** getPermissionLevel */
    protected int method_5691() {
        return 0;
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }
}
