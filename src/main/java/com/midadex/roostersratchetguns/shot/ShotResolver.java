package com.midadex.roostersratchetguns.shot;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.compat.CriticalStrikeBridge;
import com.midadex.roostersratchetguns.compat.SpellEngineBridge;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;
import com.midadex.roostersratchetguns.core.GunProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * Shot geometry: traces a ray that bounces off blocks at the mirror angle and pierces
 * entities while the profile allows, plus the helpers that apply the resulting damage.
 */
public final class ShotResolver {
    /** Nudge off a bounced surface so the next segment doesn't re-hit the same block face. */
    private static final double BOUNCE_NUDGE = 0.01;

    private ShotResolver() {}

    public static ShotResult resolve(class_3218 level, class_1309 shooter, class_243 origin, class_243 direction,
        GunProfile profile) {
        List<ShotResult.PathSegment> segments = new ArrayList<>();
        List<ShotResult.Hit> hits = new ArrayList<>();
        Set<class_1297> alreadyHit = new HashSet<>();

        class_243 pos = origin;
        class_243 dir = direction.method_1029();
        double remaining = profile.range();
        int pierceLeft = profile.pierce();
        int bouncesLeft = profile.bounces();
        float damage = profile.damage();

        // Stops after maxSegments segments or once bounces have used up the range, whichever comes
        // first.
        for (int i = 0; i < profile.maxSegments() && remaining > 0; i++) {
            class_243 farPoint = pos.method_1019(dir.method_1021(remaining));
            class_3965 blockHit = level.method_17742(new class_3959(pos, farPoint, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, shooter));
            // Any hit other than a miss ends the segment at the block face.
            boolean blockStopped = blockHit.method_17783() != class_239.class_240.field_1333;
            class_243 segmentEnd = blockStopped ? blockHit.method_17784() : farPoint;
            ShotResult.End reason = blockStopped ? ShotResult.End.BLOCK_STOP : ShotResult.End.MAX_RANGE;

            // pierce through entities hit by this segment
            class_238 sweep = new class_238(pos, segmentEnd).method_1014(1.0);
            // Repeats the entity trace on the same segment, excluding hits so far, until none is
            // left or pierce runs out.
            while (true) {
                class_3966 entityHit = class_1675.method_18077(level, shooter, pos, segmentEnd,
                    sweep, entity -> !entity.method_7325() && entity.method_5863() && entity.method_5805()
                        && !alreadyHit.contains(entity));
                if (entityHit == null) break;
                class_1297 target = entityHit.method_17782();
                alreadyHit.add(target);
                // Index of the segment being built, since it is added to segments only after this
                // loop.
                hits.add(new ShotResult.Hit(target, entityHit.method_17784(), segments.size(), damage));
                if (pierceLeft <= 0) {
                    // Out of pierce: the segment is cut short at this entity, so it can't become a
                    // bounce.
                    segmentEnd = entityHit.method_17784();
                    reason = ShotResult.End.ENTITY_STOP;
                    blockStopped = false;
                    break;
                }
                pierceLeft--;
                // Damage falls once per entity pierced; later entities on this and later segments
                // take less.
                damage *= profile.pierceFalloff();
            }

            // a segment stopped by a block becomes a bounce while bounces remain
            if (reason == ShotResult.End.BLOCK_STOP && bouncesLeft > 0) {
                reason = ShotResult.End.BLOCK_BOUNCE;
            }
            segments.add(new ShotResult.PathSegment(pos, segmentEnd, reason));
            // Only a bounce continues; range, entity and unbounced block stops all end the shot.
            if (reason != ShotResult.End.BLOCK_BOUNCE) break;

            // Range left shrinks by the length travelled, so bounces share the profile's total
            // range.
            remaining -= pos.method_1022(segmentEnd);
            class_243 normal = class_243.method_24954(blockHit.method_17780().method_10163());
            // Mirror reflection d - 2(d·n)n about the face normal, renormalized.
            dir = dir.method_1020(normal.method_1021(2.0 * dir.method_1026(normal))).method_1029();
            pos = segmentEnd.method_1019(normal.method_1021(BOUNCE_NUDGE));
            bouncesLeft--;
            damage *= profile.bounceFalloff();
        }

        return new ShotResult(segments, hits);
    }

    public static void applyDamage(class_3218 level, class_1309 shooter, List<ShotResult> results,
        AmmoDef ammo, float pelletDamage, class_1799 weapon) {
        // combine pellets that struck the same target into one hit (one critical roll each)
        Map<class_1297, Float> totals = new LinkedHashMap<>();
        for (ShotResult result : results) {
            for (ShotResult.Hit hit : result.hits()) {
                // Pellets hitting the same target add up, e.g. three of 4.0 become one 12.0 hit.
                totals.merge(hit.target(), hit.damage(), Float::sum);
            }
        }
        boolean piercing = ammo != null && ammo.armorPiercing();
        Supplier<class_1282> sources = () -> piercing
            ? GunDamage.of(level, GunDamage.ARMOR_PIERCING, shooter)
            : GunDamage.shot(level, shooter);
        // One shared source handed to the ammo effects, apart from the per-target ones.
        class_1282 source = sources.get();
        Map<class_1297, Float> dealt = new LinkedHashMap<>();
        totals.forEach((target, damage) -> {
            // a fresh damage source for each target
            class_1282 hitSource = sources.get();
            CriticalStrikeBridge.Critical critical = CriticalStrikeBridge.roll(shooter, hitSource, damage);
            float amount = critical == null ? damage : critical.amount();
            boolean landed = hurt(target, hitSource, amount);
            if (landed && critical != null) {
                CriticalStrikeBridge.playEffects(target);
            }
            // Recorded even when hurt reports it didn't land, so ammo effects see every target.
            dealt.put(target, amount);
            // fire the arrow-impact hook for each target a player's shot landed on, with the dealt damage
            if (landed && shooter instanceof class_1657 player) {
                SpellEngineBridge.arrowImpact(player, weapon, target, hitSource, amount);
            }
        });
        AmmoEffects.apply(level, shooter, source, dealt, results, ammo, pelletDamage);
    }

    /**
     * Deals the damage through the normal hurt path after clearing the target's
     * invulnerability ticks, so every hit lands.
     */
    public static boolean hurt(class_1297 target, class_1282 source, float damage) {
        // Cleared first so several hits in one tick aren't absorbed by invulnerability ticks.
        target.field_6008 = 0;
        return target.method_5643(source, againstPlayers(target, source, damage));
    }

    /** PvP knob: flat per-hit multiplier when a player attacker hits another player. */
    private static float againstPlayers(class_1297 target, class_1282 source,
        float damage) {
        // Only player-on-player, not self-inflicted, gets the configured multiplier.
        return target instanceof class_1657 && source.method_5529() instanceof class_1657
            && source.method_5529() != target
            ? damage * RatchetgunConfig.pvpDamageMultiplier()
            : damage;
    }

    /**
     * Same as {@link #hurt} but restores the target's invulnerability ticks afterwards.
     */
    public static void hurtKeepingFrames(class_1297 target, class_1282 source, float damage) {
        int frames = target.field_6008;
        target.field_6008 = 0;
        target.method_5643(source, againstPlayers(target, source, damage));
        // Restored so this extra damage doesn't change the target's invulnerability window.
        target.field_6008 = frames;
    }
}
