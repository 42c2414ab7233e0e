package com.midadex.roostersratchetguns.compat;

import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

/**
 * The {@code ranged_weapon} library's damage attribute, reached reflectively.
 *
 * <p>Guns carry a fixed base damage modifier of {@link #BASELINE}, and a hit
 * scales by the shooter's own attribute value against that baseline, so every
 * bonus to the attribute moves it.
 */
public final class RangedWeaponBridge {
    /** The fixed base damage guns carry, and the value a hit's scale is measured against. */
    public static final double BASELINE = 12d;

    private static final String ATTRIBUTES = "net.fabric_extras.ranged_weapon.api.EntityAttributes_RangedWeapon";
    private static final String ENTRY = ATTRIBUTES + "$Entry";

    private static final class_2960 BASE_DAMAGE_ID = class_2960.method_60655("ranged_weapon", "base_damage");

    private static boolean looked;
    private static class_6880<class_1320> damage;

    private RangedWeaponBridge() {
    }

    /**
     * Attribute modifiers giving the item its fixed base damage. Empty
     * without the library.
     */
    public static class_9285 gunModifiers() {
        // Without the library the item carries no modifiers at all, and hits then scale by 1.
        class_6880<class_1320> damage = damageAttribute();
        if (damage == null) return class_9285.field_49326;
        return class_9285.method_57480()
            .method_57487(damage, new class_1322(BASE_DAMAGE_ID, BASELINE,
                    class_1322.class_1323.field_6328),
                class_9274.field_49217)
            .method_57486();
    }

    /**
     * The multiplier a hit's damage takes from the shooter's damage
     * attribute, relative to {@link #BASELINE}.
     */
    public static double damageScale(class_1309 shooter) {
        class_6880<class_1320> damage = damageAttribute();
        if (damage == null || shooter == null) return 1d;
        try {
            class_1324 instance = shooter.method_5996(damage);
            if (instance == null) return 1d; // shooter lacks the attribute
            // The scale is clamped at 0 so negative attribute values never heal; for example, a
            // shooter value of 18 gives 18 / 12 = 1.5.
            return Math.max(0d, valueWithGunBase(instance) / BASELINE);
        } catch (Throwable failure) {
            return 1d;
        }
    }

    /**
     * The instance's value recomputed with {@link #BASELINE} added to its base
     * and the gun's own base damage modifier left out.
     */
    private static double valueWithGunBase(class_1324 instance) {
        // The gun's own base-damage modifier is skipped below and BASELINE is added here instead,
        // so a shooter with no other bonuses always scales by exactly 1.
        double add = instance.method_6201() + BASELINE;
        double multiplyBase = 0d;
        double multiplyTotal = 1d;
        for (class_1322 modifier : instance.method_6195()) {
            if (modifier.comp_2447().equals(BASE_DAMAGE_ID)) continue;
            switch (modifier.comp_2450()) {
                case field_6328 -> add += modifier.comp_2449();
                case field_6330 -> multiplyBase += modifier.comp_2449();
                // Additions, then multiplications of that base, then compounding multipliers: for
                // example, add 12 with +0.5 base multiplier and a ×0.2 total multiplier gives (12
                // + 6) × 1.2 = 21.6.
                case field_6331 -> multiplyTotal *= 1d + modifier.comp_2449();
            }
        }
        // Clamped through the attribute's own bounds, as the game does for the attribute's value.
        return instance.method_6198().comp_349().method_6165(
            (add + add * multiplyBase) * multiplyTotal);
    }

    @SuppressWarnings("unchecked")
    private static class_6880<class_1320> damageAttribute() {
        if (looked) return damage;
        try {
            Object entry = Class.forName(ATTRIBUTES).getField("DAMAGE").get(null);
            damage = (class_6880<class_1320>) Class.forName(ENTRY)
                .getField("entry").get(entry);
        } catch (Throwable absent) {
            damage = null;
        }
        // Keep looking while a present library fails to hand out its attribute.
        looked = damage != null || !isPresent();
        return damage;
    }

    private static boolean isPresent() {
        try {
            // Loading is checked without initializing the class, so absence can be told apart from
            // a failing lookup.
            Class.forName(ATTRIBUTES, false, RangedWeaponBridge.class.getClassLoader());
            return true;
        } catch (Throwable absent) {
            return false;
        }
    }
}
