package com.midadex.roostersratchetguns.shot;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * Tracks bleeding wounds. A shot opens a wound worth a given damage total, dealt in small repeating drips
 * that keep the target's invulnerability frames intact. Each drip also nudges the target a little (force
 * scaled down by knockback resistance).
 */
public final class BleedTracker {
    /** Ticks between drips (0.5s). */
    private static final int STEP = 10;
    /** Pending bleed damage is capped at this many times the latest dose. */
    private static final int MAX_STACKED = 3;
    /** Max horizontal shove per drip (blocks/tick); a fully knockback-resistant target takes none. */
    private static final double NUDGE = 0.1;
    /** Small vertical pop added when the target is on the ground. */
    private static final double NUDGE_LIFT = 0.04;
    /**
     * A dark red dust particle of size 1.0 used for blood spray.
     */
    private static final class_2390 BLOOD = new class_2390(new Vector3f(0.65f, 0.04f, 0.04f), 1.0f);

    private static final class Bleed {
        /** Damage left to open up, dripped in even portions over the remaining steps. */
        float remaining;
        /**
         * Set to a whole number of drips; a drip lands whenever the count reaches a multiple of
         * STEP.
         */
        int ticksLeft;
        UUID shooter;
        class_5321<class_1937> dimension;
    }

    /**
     * Keyed by entity UUID. This state is in memory only, so it is lost on restart unless it is
     * rebuilt elsewhere.
     */
    private static final Map<UUID, Bleed> BLEEDS = new HashMap<>();

    private BleedTracker() {
    }

    /**
     * Opens (or deepens) a bleed on the target, spread over {@code seconds}. Repeated shots stack but
     * saturate at {@link #MAX_STACKED} times the latest dose.
     *
     * @param total damage the wound deals over its duration
     */
    public static void apply(class_3218 level, class_1309 shooter, class_1297 target, float total, float seconds) {
        if (total <= 0.0f || seconds <= 0.0f || !target.method_5805()) {
            return;
        }
        Bleed bleed = BLEEDS.computeIfAbsent(target.method_5667(), id -> new Bleed());
        // Stacking is capped by the newest dose. For example, a remaining 10 plus a new total of 2
        // becomes min(12, 6), which is 6.
        bleed.remaining = Math.min(bleed.remaining + total, total * MAX_STACKED);
        // Rounds up to whole drips and never shortens the wound. For example, 1.2 s is 24 ticks,
        // which rounds up to 30.
        bleed.ticksLeft = Math.max(bleed.ticksLeft, (int) Math.ceil(seconds * 20.0f / STEP) * STEP);
        // The latest shooter and dimension replace earlier ones.
        bleed.shooter = shooter.method_5667();
        bleed.dimension = level.method_27983();
    }

    /** Shoves a wounded target a little in a random horizontal direction. */
    private static void nudge(class_1309 target) {
        if (!target.method_5805()) {
            return;
        }
        double resistance = target.method_45325(class_5134.field_23718);
        // A resistance of 1 or more cancels the nudge completely.
        double strength = NUDGE * Math.max(0.0, 1.0 - resistance);
        if (strength <= 0.0) {
            return;
        }
        double angle = target.method_59922().method_43058() * Math.PI * 2.0;
        target.method_5762(Math.cos(angle) * strength,
                target.method_24828() ? NUDGE_LIFT * strength / NUDGE : 0.0, Math.sin(angle) * strength);
        target.field_6037 = true;
    }

    public static boolean isBleeding(class_1297 target) {
        return BLEEDS.containsKey(target.method_5667());
    }

    public static void clear() {
        BLEEDS.clear();
    }

    public static void tick(MinecraftServer server) {
        if (BLEEDS.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, Bleed>> it = BLEEDS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Bleed> entry = it.next();
            Bleed bleed = entry.getValue();
            class_3218 level = server.method_3847(bleed.dimension);
            class_1297 entity = level == null ? null : level.method_14190(entry.getKey());
            // The entry is dropped if the dimension is unloaded or the target is gone or dead.
            if (!(entity instanceof class_1309 target) || !target.method_5805()) {
                it.remove();
                continue;
            }
            bleed.ticksLeft -= 1;
            if (bleed.ticksLeft % STEP == 0) {
                // Even split over the remaining drips so the whole cached total exits by the last one.
                int dripsLeft = bleed.ticksLeft / STEP + 1;
                float drip = bleed.remaining / dripsLeft;
                bleed.remaining -= drip;
                // The shooter may be null if they have left. The source is then unattributed.
                class_1297 shooter = level.method_14190(bleed.shooter);
                class_1282 source = GunDamage.of(level, GunDamage.BLEED, shooter);
                ShotResolver.hurtKeepingFrames(target, source, drip);
                nudge(target);
                level.method_14199(BLOOD, target.method_23317(),
                        target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                        6, target.method_17681() * 0.3, target.method_17682() * 0.25,
                        target.method_17681() * 0.3, 0.02);
            }
            if (bleed.ticksLeft <= 0) {
                it.remove();
            }
        }
    }
}
