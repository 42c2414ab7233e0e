/* Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, hurt with invulnerability ticks, effects, knockback, plain physics. */
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Out;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    private float health;
    /** hurtTime, maxHurtTime: the red flash after a hit */
    public int field_6235;
    public int field_6254;
    /** deathTime */
    public int field_6213;
    /** lastDamageTaken: within the invulnerability window only the part above this lands */
    protected float field_6253;
    /** handSwinging */
    public boolean field_6252;
    private boolean dead;
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 activeItem = class_1799.field_8037;
    private class_1799 equipped = class_1799.field_8037;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        method_6033(method_6063());
    }

    // ---- attributes and health

    /** getAttributeInstance: every living entity carries any attribute asked for, at its default */
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        // An attribute that was never asked for is created here at its default, whereas Minecraft
        // returns null for any attribute the entity's type did not register.
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    public double method_45325(class_6880<class_1320> attribute) {
        return method_5996(attribute).method_6194();
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = class_3532.method_15363(health, 0.0f, method_6063());
    }

    /** isDead */
    public boolean method_29504() {
        return health <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0.0f;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    // ---- hands

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1306 method_6068() {
        // Always right-handed in this stub, whereas in Minecraft the main arm depends on the
        // entity, and a player's comes from their own setting.
        return class_1306.field_6183;
    }

    public boolean method_6115() {
        // Nothing in this stub ever sets the active item, so this always gives false, unlike
        // Minecraft, where it is true while an item is being used, such as eating or drawing a
        // bow.
        return !activeItem.method_7960();
    }

    public class_1268 method_6058() {
        return activeHand;
    }

    // ---- status effects

    /** addStatusEffect: new, or merged into the one already running (stronger wins, equal lengthens) */
    public boolean method_6092(class_1293 effect) {
        class_1293 existing = effects.get(effect.method_5579());
        if (existing == null) {
            effects.put(effect.method_5579(), effect);
            return true;
        }
        return existing.method_5590(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    // ---- damage

    /** isInvulnerableTo */
    public boolean method_5679(class_1282 source) {
        // Only removal counts here, whereas Minecraft's check also honours the entity's
        // invulnerable flag.
        return method_31481();
    }

    /**
     * damage: during the invulnerability ticks (above 10 of 20) only the excess over the last hit lands; a fresh
     * hit restarts them, flashes, and knocks back away from whatever dealt it.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().field_9236 || method_29504()) {
            return false;
        }
        boolean fresh = true;
        if (field_6008 > 10) {
            if (amount <= field_6253) {
                return false;
            }
            method_6074(source, amount - field_6253);
            field_6253 = amount;
            fresh = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6254 = 10;
            field_6235 = field_6254;
        }
        class_1297 from = source.method_5526();
        if (fresh && from != null && from != this) {
            method_6005(0.4, from.method_23317() - method_23317(), from.method_23321() - method_23321());
        }
        Out.print(String.format("hurt %s %.2f (%s) health %.2f", this, amount, source, health));
        if (method_29504()) {
            method_6078(source);
        }
        return true;
    }

    /** applyDamage: no armour or absorption in the stand-in */
    protected void method_6074(class_1282 source, float amount) {
        method_6033(health - amount);
    }

    /** onDeath */
    public void method_6078(class_1282 source) {
        // This only marks the death once and sends status 3, whereas Minecraft's onDeath also
        // drops the entity's loot.
        if (!dead) {
            dead = true;
            method_37908().method_8421(this, (byte) 3);
        }
    }

    /** takeKnockback: pushed away from (x, z), less by knockback resistance */
    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_45325(class_5134.field_23718);
        if (strength <= 0.0) {
            return;
        }
        while (x * x + z * z < 1.0E-5) {
            x = (field_5974.method_43058() - field_5974.method_43058()) * 0.01;
            z = (field_5974.method_43058() - field_5974.method_43058()) * 0.01;
        }
        field_6007 = true;
        field_6037 = true;
        class_243 v = method_18798();
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18799(new class_243(v.field_1352 / 2.0 - push.field_1352,
                method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
                v.field_1350 / 2.0 - push.field_1350));
    }

    // ---- ticking

    @Override
    public void method_5773() {
        super.method_5773();
        method_6007();
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (field_6235 > 0) {
            field_6235--;
        }
        if (method_37908().field_9236) {
            return;
        }
        equip();
        if (field_6008 > 0 && !(this instanceof class_3222)) {
            field_6008--;
        }
        if (method_29504()) {
            field_6213++;
            if (field_6213 >= 20 && !(this instanceof class_1657) && !method_31481()) {
                method_37908().method_8421(this, (byte) 60);
                method_31472();
            }
        }
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().method_5585(this)) {
                it.remove();
            }
        }
    }

    /** sendEquipmentChanges: the attribute modifiers of the item in the main hand apply while it is held */
    private void equip() {
        class_1799 held = method_6047();
        if (held != equipped) {
            equipped.method_7909().standinAttributeModifiers().modifiers()
                    .forEach(e -> method_5996(e.attribute()).method_6200(e.modifier().comp_2447()));
            held.method_7909().standinAttributeModifiers().modifiers().forEach(e -> method_5996(e.attribute()).method_26835(e.modifier()));
            equipped = held;
        }
    }

    /** tickMovement: thawing, freeze damage, then gravity, block collisions and friction (server side) */
    public void method_6007() {
        class_1937 world = method_37908();
        if (world.field_9236) {
            return;
        }
        method_32317(Math.max(0, method_32312() - 2));
        if (field_6012 % 40 == 0 && method_32314() && method_32316()) {
            method_5643(world.method_48963().freeze(), 1.0f);
        }
        method_5784(method_18798());
        double friction = method_24828()
                ? world.method_8320(class_2338.method_49637(method_23317(), method_23318() - 0.5000001, method_23321()))
                        .method_26204().field_23155.slipperiness * 0.91
                : 0.91;
        class_243 v = method_18798();
        double vx = Math.abs(v.field_1352 * friction) < 0.003 ? 0 : v.field_1352 * friction;
        double vz = Math.abs(v.field_1350 * friction) < 0.003 ? 0 : v.field_1350 * friction;
        method_18799(new class_243(vx, (v.field_1351 - 0.08) * 0.98, vz));
    }
}
