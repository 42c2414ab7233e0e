package com.midadex.roostersratchetguns.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.slf4j.Logger;

/**
 * Spell Engine's arrow triggers, reached reflectively through
 * {@code SpellTriggers.{onArrowShot,onArrowImpact}}. Gun shots and hits are
 * reported on an arrow surrogate that carries the gun. Calls run server side
 * only, do nothing without Spell Engine present, and a mismatched or failing
 * API disables this bridge.
 */
public final class SpellEngineBridge {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String TRIGGERS = "net.spell_engine.internals.SpellTriggers";
    private static final String ARROW_EXTENSION = "net.spell_engine.internals.delivery.arrow.ArrowExtension";

    private static boolean looked;
    private static boolean available;

    private static Class<?> extensionClass;
    private static Method onArrowShot;
    private static Method onArrowImpact;

    private SpellEngineBridge() {
    }

    public static boolean isAvailable() {
        if (!looked) {
            looked = true;
            try {
                Class<?> triggers = Class.forName(TRIGGERS);
                extensionClass = Class.forName(ARROW_EXTENSION);
                onArrowShot = triggers.getMethod("onArrowShot", extensionClass, class_1657.class, boolean.class);
                onArrowImpact = triggers.getMethod("onArrowImpact", extensionClass,
                    class_1657.class, class_1297.class, class_1282.class, float.class);
                available = true;
            } catch (Throwable failure) {
                available = false;
                if (!(failure instanceof ClassNotFoundException)) {
                    LOGGER.warn("Spell Engine is present but its API was not as expected; gun triggers are off",
                        failure);
                }
            }
        }
        return available;
    }

    /**
     * Report a gun shot to Spell Engine, server side.
     */
    public static void arrowShot(class_1657 shooter, class_1799 gun) {
        // Client-side worlds return early, so triggers fire once, on the server.
        if (!isAvailable() || shooter.method_37908().field_9236) return;
        try {
            Object arrow = arrowFor(shooter, gun);
            // If the arrow does not carry Spell Engine's extension, the trigger is skipped without
            // being treated as a failure.
            if (extensionClass.isInstance(arrow)) {
                onArrowShot.invoke(null, arrow, shooter, false);
            }
        } catch (Throwable failure) {
            // A single failure turns off both triggers until restart.
            disable(failure);
        }
    }

    /**
     * Report a gun hit to Spell Engine, server side, carrying the resolved
     * source and amount.
     */
    public static void arrowImpact(class_1657 shooter, class_1799 gun, class_1297 target,
        class_1282 source, float amount) {
        if (!isAvailable() || shooter.method_37908().field_9236) return;
        try {
            Object arrow = arrowFor(shooter, gun);
            if (extensionClass.isInstance(arrow)) {
                onArrowImpact.invoke(null, arrow, shooter, target, source, amount);
            }
        } catch (Throwable failure) {
            disable(failure);
        }
    }

    /**
     * The triggers' projectile argument: an arrow at the shooter's eyes that
     * remembers the gun it was shot from.
     */
    private static class_1667 arrowFor(class_1657 shooter, class_1799 gun) {
        // A fresh arrow is built for each call and never spawned; it exists only to carry the
        // shooter and the gun as the weapon stack.
        class_1667 arrow = new class_1667(shooter.method_37908(), shooter, new class_1799(class_1802.field_8107), gun);
        // The arrow is placed at the shooter's eye position so the triggers see a plausible
        // origin.
        arrow.method_33574(shooter.method_33571());
        return arrow;
    }

    private static void disable(Throwable failure) {
        available = false;
        LOGGER.warn("Spell Engine's API failed; gun triggers are off until restart", failure);
    }
}
