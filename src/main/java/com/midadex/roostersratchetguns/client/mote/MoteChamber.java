package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxAnchor;
import dev.solbevan.atlasvfx.Mote;
import dev.solbevan.atlasvfx.MotePool;
import dev.solbevan.atlasvfx.MoteRecipe;

import java.util.Random;

import net.minecraft.class_156;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * One mote kind's design and particle pool. A chamber lives for the session; every round of the same kind paints from
 * the same pool.
 */
final class MoteChamber {

    /** How long after last being drawn the chamber keeps spawning motes. */
    private static final long HELD_MS = 1_000L;

    /** Maximum number of motes in the pool. */
    private static final int CAP = 96;

    final MoteKind kind;
    final MoteDesign design;
    final MotePool pool = new MotePool(CAP);

    final Random random = new Random();

    /**
     * Anchor for anchored motes: held while the chamber was seen recently, never reported in view, and fixed at the
     * chamber's origin.
     */
    final FxAnchor anchor = new FxAnchor() {
        @Override
        public boolean held() {
            return seenRecently();
        }

        @Override
        public boolean inView() {
            return false;
        }

        @Nullable
        @Override
        public class_243 position(float tickDelta) {
            return class_243.field_1353;
        }
    };

    /**
     * Half of MIN_VALUE so that now minus this cannot overflow, and a new chamber counts as not
     * seen.
     */
    private long lastSeenMillis = Long.MIN_VALUE / 2;
    private float charge;

    /** Outer and core colours of the last round seen; white until one is. */
    int outer = 0xFFFFFF;
    int core = 0xFFFFFF;

    /**
     * Each chamber gets its own design instance, so per-design state such as InfernoMote's beat is
     * per kind.
     */
    MoteChamber(MoteKind kind) {
        this.kind = kind;
        this.design = kind.newDesign();
    }

    /** A round of this kind was drawn: records the time, its charge and its colours. */
    void seen(float charge, int outer, int core) {
        this.lastSeenMillis = class_156.method_658();
        this.charge = charge;
        this.outer = outer;
        this.core = core;
    }

    /** Whether a round of this kind was drawn within {@link #HELD_MS}. */
    boolean seenRecently() {
        // Wall-clock millis, not ticks, so a paused game still lets this lapse after one second.
        return class_156.method_658() - lastSeenMillis < HELD_MS;
    }

    /** Lets the design spawn motes while the kind was seen recently, and always advances the pool. */
    void tick() {
        if (seenRecently()) {
            design.tick(this, charge);
        }

        // The pool keeps ticking so existing motes finish even when the kind is no longer drawn.
        pool.tick();
    }

    /** Adds a mote following {@link #anchor}, if the pool has room. */
    void anchored(MoteRecipe recipe) {
        if (pool.hasRoom()) {
            // Anchored motes follow the anchor; once it stops being held, they stop being held
            // too.
            pool.add(Mote.anchored(recipe, anchor, random, 1F));
        }
    }

    /** Adds a free mote at {@code at} with the given velocity, if the pool has room. */
    void free(MoteRecipe recipe, class_243 at, class_243 velocity) {
        if (pool.hasRoom()) {
            // At the cap of 96, new motes are dropped silently rather than evicting old ones.
            pool.add(Mote.free(recipe, at, velocity, random, 1F));
        }
    }

    boolean chance(float probability) {
        return random.nextFloat() < probability;
    }
}
