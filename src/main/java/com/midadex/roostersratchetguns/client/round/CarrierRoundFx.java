/*
 * Draws a carrier round's client-side effects: a one-time muzzle flash on its first client tick,
 * trail motes each tick, a lightning arc to the nearest zap target on zapping ticks, and a fizzle
 * or per-kind impact effect when an event arrives. Styles and trail recipes come from RoundStyles,
 * keyed by round kind and the round's two colours. muzzleOffsetNow caches a muzzle-to-round vector
 * in round.muzzleOffset on its first call and scales it down to nothing over MUZZLE_TICKS. That
 * shared offset makes the trail here, drawnAt and the renderer all start from the same fading
 * point.
 */
package com.midadex.roostersratchetguns.client.round;

import com.midadex.roostersratchetguns.ammo.RoundKind;
import com.midadex.roostersratchetguns.client.MuzzleTracker;
import com.midadex.roostersratchetguns.client.trail.MuzzleFlash;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.entity.CarrierRound;

import dev.solbevan.atlasvfx.FxDensity;
import dev.solbevan.atlasvfx.FxShapes;
import dev.solbevan.atlasvfx.FxStyle;
import dev.solbevan.atlasvfx.FxWorld;
import dev.solbevan.atlasvfx.MoteRecipe;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

/** The carrier round draws itself as it flies. */
public final class CarrierRoundFx implements CarrierRound.ClientSide {

    /** How many ticks the fresh round takes to move out from the muzzle to its own position. */
    static final float MUZZLE_TICKS = 5f;

    /** Particle density used for every effect this class plays. */
    private static final FxDensity DENSITY = FxDensity.FULL;

    @Override
    public void tick(CarrierRound round) {
        // Muzzle flash once, on the first client tick.
        if (!round.clientStarted) {
            // The flag is set before start, so start runs at most once per round even when it
            // returns early because the owner is not living or the heading is zero.
            round.clientStarted = true;
            start(round);
        }

        RoundKind kind = round.kind();
        // Partial tick 0 fits a whole-tick update; this first call is also where the muzzle offset
        // is captured, since capture only happens while field_6012 is at most 1.
        class_243 offset = muzzleOffsetNow(round, 0);
        // Once the offset has faded to null, the trail starts at method_19538 itself.
        class_243 from = offset == null
                ? round.method_19538()
                : round.method_19538().method_1019(offset);
        // The trail runs along this tick's velocity.
        class_243 to = from.method_1019(round.method_18798());
        shedTrail(round, kind, from, to);

        if (round.zapsThisTick()) {
            // The nearest target within the zap radius gets a lightning arc.
            class_1309 target = CarrierRound.nearestZapTarget(round.method_37908(), round,
                    round.zapRadius(), round.method_24921());
            if (target != null) {
                // The arc seed is method_5628 times 31 plus field_6012, so it changes from tick to
                // tick.
                FxWorld.get().play(FxShapes.arc(style(round), from,
                        target.method_5829().method_1005(),
                        1, round.method_5628() * 31L + round.field_6012, 4), DENSITY);
            }
        }
    }

    @Override
    public void event(CarrierRound round, byte event) {
        class_243 at = round.method_19538();
        FxStyle style = style(round);
        FxWorld fx = FxWorld.get();
        // For example, method_5628 of 2 and field_6012 of 10 give a seed of 2 * 7919 + 10 = 15848.
        long seed = round.method_5628() * 7919L + round.field_6012;

        // A fizzle returns before the per-kind switch, so no kind gets its full impact effect for
        // it.
        if (event == CarrierRound.EVENT_FIZZLE) {
            // A fizzle only gets a small pulse and wisp.
            fx.play(FxShapes.pulse(style, at, 0.5f * round.size(), 0), DENSITY);
            FxShapes.wisp(fx, style, at, 0.3f, 4, DENSITY.effective());
            return;
        }

        // A squared length under 1e-6 falls back to straight up rather than normalising a
        // near-zero vector; only the LANCE cone uses dir.
        class_243 dir = round.method_18798().method_1027() < 1.0E-6
                ? new class_243(0, 1, 0) : round.method_18798().method_1029();
        // Impact effect per round kind.
        switch (round.kind()) {
            case EMBER -> {
                fx.play(FxShapes.explosion(style, at, 1.0f, 0, seed), DENSITY);
                FxShapes.wisp(fx, style, at, 0.6f, 6, DENSITY.effective());
            }
            case INFERNO -> {
                fx.play(FxShapes.explosion(style, at, 2.6f, 2, seed), DENSITY);
                FxShapes.smoke(fx, at, 1.4f, 10, DENSITY.effective());
            }
            case FROST -> {
                fx.play(FxShapes.pulse(style, at, 1.2f, 1), DENSITY);
                FxShapes.burst(fx, style, at, 1.0f, 12, seed, DENSITY);
            }
            case GLACIER -> {
                fx.play(FxShapes.nova(style, at, 2.6f, 1, seed), DENSITY);
                fx.play(FxShapes.blast(style, at, 1.2f, 1, seed, true), DENSITY);
            }
            case STORM -> {
                fx.play(FxShapes.explosion(style, at, 1.3f, 1, seed), DENSITY);
                // The arc generator is seeded from the impact seed, so the three arcs follow from
                // it.
                Random arcs = new Random(seed);
                for (int i = 0; i < 3; i++) { // a few wild arcs
                    // Horizontal components fall in [-0.5, 0.5) and the vertical one in [-0.1,
                    // 0.5); after normalising, the length is 1.5 plus a draw in [0, 1), giving 1.5
                    // to 2.5.
                    class_243 out = new class_243(arcs.nextDouble() - 0.5,
                            arcs.nextDouble() * 0.6 - 0.1, arcs.nextDouble() - 0.5)
                            .method_1029().method_1021(1.5 + arcs.nextDouble());
                    fx.play(FxShapes.arc(style, at, at.method_1019(out), 1, arcs.nextLong(), 5), DENSITY);
                }
            }
            case VENOM -> {
                fx.play(FxShapes.nova(style, at, 1.8f, 0, seed), DENSITY);
                FxShapes.wisp(fx, style, at, 0.8f, 10, DENSITY.effective());
            }
            case SHRAPNEL -> {
                fx.play(FxShapes.pulse(style, at, 0.7f, 0), DENSITY);
                FxShapes.burst(fx, style, at, 1.4f, 16, seed, DENSITY);
            }
            case LANCE -> {
                fx.play(FxShapes.pulse(style, at, 1.0f, 1), DENSITY);
                fx.play(FxShapes.cone(style, at, dir, 22f, 2.8f, 1, seed), DENSITY);
            }
            // Both kinds share one impact; TINTED differs only through the colours that style()
            // builds from the round.
            case TINTED, PLAIN -> {
                fx.play(FxShapes.pulse(style, at, 0.7f, 0), DENSITY);
                FxShapes.burst(fx, style, at, 0.6f, 6, seed, DENSITY);
            }
        }
    }

    private static void start(CarrierRound round) {
        class_1297 owner = round.method_24921();
        // A null owner also fails the instanceof test, so ownerless rounds get no flash.
        if (!(owner instanceof class_1309 shooter)) return;
        class_243 heading = round.method_18798();
        // A near-zero heading cannot be normalised into a flash direction, so no flash is drawn.
        if (heading.method_1027() < 1.0E-6) return;
        MuzzleTracker.originOf(shooter).ifPresent(origin -> {
            // The flash adopts the round's own palette.
            TrailStyle flash = new TrailStyle(round.outerColour(), round.coreColour(),
                    TrailStyle.DEFAULT.alpha(), TrailStyle.DEFAULT.halfWidth(),
                    TrailStyle.DEFAULT.tailLength(), TrailStyle.DEFAULT.speed());
            // Flash size runs from 0.8 at size 0 to 1.0 at size 1; the offset function is passed
            // only in first-person view, otherwise null.
            MuzzleFlash.add(origin, heading.method_1029(), 0.8f + 0.2f * round.size(), flash,
                    MuzzleTracker.isFirstPersonView(shooter)
                            ? MuzzleTracker::firstPersonOffset : null);
        });
    }

    private static void shedTrail(CarrierRound round, RoundKind kind, class_243 from, class_243 to) {
        MoteRecipe recipe = RoundStyles.trail(kind, round.outerColour());
        FxWorld fx = FxWorld.get();
        Random random = fx.random();
        double distance = to.method_1022(from);
        // Mote count is ceil(distance * 2 * effective density), clamped to 1..10; with an
        // effective density of 1.0, a distance of 1.2 gives 3 and a distance of 8 gives 16,
        // clamped to 10.
        int samples = class_3532.method_15340((int) Math.ceil(distance * 2 * DENSITY.effective()), 1, 10);
        // For example, size 0.5 gives a scale of 0.8 and size 1 gives 1.0.
        float scale = 0.6f + 0.4f * round.size(); // heavier rounds shed bigger motes
        for (int i = 0; i < samples; i++) {
            // Each mote uses a fresh random fraction, and each drift axis falls in [-0.015,
            // 0.015).
            class_243 at = from.method_35590(to, random.nextDouble());
            class_243 drift = new class_243((random.nextDouble() - 0.5) * 0.03,
                    (random.nextDouble() - 0.5) * 0.03, (random.nextDouble() - 0.5) * 0.03);
            fx.spawn(recipe, at, drift, scale);
        }
    }

    private static FxStyle style(CarrierRound round) {
        return RoundStyles.style(round.kind(), round.outerColour(), round.coreColour());
    }

    /** {@code method_30950} interpolated, plus the fading muzzle offset: where the round is drawn. */
    static class_243 drawnAt(CarrierRound round, float partialTick) {
        // Applies the same fading offset as tick and the renderer, but at the given partial tick,
        // so the drawn round and its trail stay together.
        class_243 at = round.method_30950(partialTick);
        class_243 offset = muzzleOffsetNow(round, partialTick);
        return offset == null ? at : at.method_1019(offset);
    }

    /**
     * The muzzle→round offset at this instant, or {@code null} once it has faded out after
     * {@link #MUZZLE_TICKS} ticks.
     */
    @Nullable
    static class_243 muzzleOffsetNow(CarrierRound round, float partialTick) {
        if (round.muzzleOffset == null) {
            // field_1353 is stored before the lookup, so the lookup runs once; if the owner is not
            // living, field_6012 is past 1, or no origin is found, the offset stays field_1353 for
            // good.
            round.muzzleOffset = class_243.field_1353; // one shot only — never retry a lost lookup
            class_1297 owner = round.method_24921();
            if (owner instanceof class_1309 shooter && round.field_6012 <= 1) {
                MuzzleTracker.originOf(shooter).ifPresent(origin ->
                        round.muzzleOffset = origin.method_1020(round.method_19538()));
            }
        }
        // For example, field_6012 of 2 and partialTick of 0.5 give 2.5 / 5 = 0.5, so t is 0.5 and
        // the offset is halved; from 5 ticks on, t is 0 and null is returned.
        float t = 1f - class_3532.method_15363((round.field_6012 + partialTick) / MUZZLE_TICKS, 0f, 1f);
        return t <= 0f ? null : round.muzzleOffset.method_1021(t);
    }
}
