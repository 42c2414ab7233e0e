/*
 * Turns one discharge's outcome into its ammo's extra effects. apply walks the ammo's effect list
 * in order and handles each type in turn. Per-target effects read the damageDealt map of entities
 * hit and what each took. The two burst types work from end points that impactsOf derives from the
 * shot's path segments. Bursts and arcs deal damage through ShotResolver.hurt with the shot's own
 * source. Bleed hands its totals to BleedTracker's per-tick drips, and frost bursts that hit a
 * surface hand off to FrozenTerrain's scheduled cascade.
 */
package com.midadex.roostersratchetguns.shot;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.AmmoEffect;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Applies an ammo's configured effects to each discharge: statuses on everything the shot hit, bursts
 * at the shot's end points, and arcs jumping from the primary targets to nearby ones.
 */
final class AmmoEffects {
    private AmmoEffects() {
    }

    static void apply(class_3218 level, class_1309 shooter, class_1282 source,
                      Map<class_1297, Float> damageDealt, List<ShotResult> results, AmmoDef ammo, float pelletDamage) {
        // With no ammo or an empty effect list nothing runs, so plain rounds do no work here.
        if (ammo == null || ammo.effects().isEmpty()) {
            return;
        }
        // The end-point list is built at most once per discharge. Its merge distance comes from
        // the radius of the first burst effect in the list, and any later burst effect reuses the
        // same points.
        List<Impact> impacts = null; // shot end points, computed lazily
        for (AmmoEffect effect : ammo.effects()) {
            boolean needsImpacts = effect.type() == AmmoEffect.Type.FROST_BURST
                    || effect.type() == AmmoEffect.Type.FIRE_BLAST;
            if (needsImpacts && impacts == null) {
                impacts = impactsOf(results, effect.radius());
            }
            switch (effect.type()) {
                // Each target's wound total is the damage it took times the fraction: 8 damage
                // with fraction 0.5 opens a 4-damage bleed over the effect's seconds.
                case BLEED -> damageDealt.forEach((target, dealt) ->
                        BleedTracker.apply(level, shooter, target, dealt * effect.fraction(), effect.seconds()));
                case POISON -> damageDealt.keySet().forEach(target -> poison(target, effect));
                case FROST_BURST -> impacts.forEach(impact ->
                        frostBurst(level, shooter, source, impact, effect, pelletDamage));
                case FIRE_BLAST -> impacts.forEach(impact ->
                        fireBlast(level, shooter, source, impact, effect, pelletDamage));
                // Burn: everything the shot hit catches fire.
                case BURN -> damageDealt.keySet().forEach(target -> target.method_5639(effect.seconds()));
                // Non-living entities in the map are skipped. Seconds become ticks at 20 per
                // second, so 2.5 s gives 50 ticks at the effect's amplifier.
                case FROST -> damageDealt.keySet().forEach(target -> {
                    if (target instanceof class_1309 living) {
                        living.method_6092(new class_1293(class_1294.field_5909,
                                Math.round(effect.seconds() * 20.0f), effect.amplifier()));
                    }
                });
                // arc takes the whole map so that every primary target can be kept out of the arc
                // chain.
                case SHOCK -> arc(level, shooter, source, damageDealt, effect);
            }
        }
    }

    /** Poison layers: re-shooting a poisoned target intensifies the effect (each shot bumps amplifier
     * toward the cap, and never shortens the timer), so a stream of poison rounds snowballs. */
    private static void poison(class_1297 target, AmmoEffect effect) {
        if (!(target instanceof class_1309 living)) {
            return;
        }
        class_1293 existing = living.method_6112(class_1294.field_5899);
        // A fresh poison always starts at amplifier 0. An existing one rises by one per hit up to
        // the effect's amplifier and is never lowered: existing 1 with cap 3 becomes 2, while
        // existing 4 with cap 3 stays 4.
        int amplifier = existing == null ? 0 : Math.max(existing.method_5578(),
                Math.min(effect.amplifier(), existing.method_5578() + 1));
        // The duration is the longer of the new dose and the time left, so 3 s (60 ticks) against
        // 90 ticks remaining keeps 90.
        int ticks = Math.max(Math.round(effect.seconds() * 20.0f), existing == null ? 0 : existing.method_5584());
        living.method_6092(new class_1293(class_1294.field_5899, ticks, amplifier));
    }

    /**
     * position is where a burst is centred and heading is the unit direction of the final path
     * segment. terrain marks a block stop, which is the only case that allows a frost cascade.
     */
    private record Impact(class_243 position, class_243 heading, boolean terrain) {
    }

    /** End points of the shot's paths that stopped on a block or entity, merging paths that end close
     * together so several pellets at one spot trigger one burst. */
    private static List<Impact> impactsOf(List<ShotResult> results, float mergeRadius) {
        List<Impact> impacts = new ArrayList<>();
        // Paths merge when their points are closer than the radius over root two: radius 3 gives a
        // squared limit of 4.5, about 2.12 blocks.
        double mergeSq = mergeRadius * mergeRadius * 0.5;
        for (ShotResult result : results) {
            if (result.segments().isEmpty()) {
                continue;
            }
            ShotResult.PathSegment last = result.segments().get(result.segments().size() - 1);
            boolean terrain = last.reason() == ShotResult.End.BLOCK_STOP;
            // Only paths that ended on a block or an entity count; any other end reason produces
            // no burst.
            if (!terrain && last.reason() != ShotResult.End.ENTITY_STOP) {
                continue;
            }
            class_243 heading = last.end().method_1020(last.start());
            // A near-zero last segment has no direction to normalise, so it is dropped.
            if (heading.method_1027() < 1.0e-6) {
                continue;
            }
            class_243 unit = heading.method_1029();
            // Block hits are pulled back 0.15 along the heading so the burst sits in front of the
            // struck face rather than inside the block. Entity hits use the exact end point.
            class_243 position = terrain ? last.end().method_1020(unit.method_1021(0.15)) : last.end();
            // The first impact in result order keeps its spot. Later ones within the merge
            // distance of any kept impact are discarded, so each cluster fires one burst.
            boolean duplicate = impacts.stream().anyMatch(other -> other.position().method_1025(position) < mergeSq);
            if (!duplicate) {
                impacts.add(new Impact(position, unit, terrain));
            }
        }
        return impacts;
    }

    /**
     * Gathers living entities other than the shooter from a cube of half-size radius. Each
     * candidate's box is then compared through method_49271 against radius squared, which trims
     * the cube to a round reach.
     */
    private static List<class_1309> caught(class_3218 level, class_1309 shooter, class_243 centre, float radius) {
        class_238 area = new class_238(centre, centre).method_1014(radius);
        return level.method_8390(class_1309.class, area,
                candidate -> candidate.method_5805() && candidate != shooter
                        && candidate.method_5829().method_49271(centre) <= radius * radius);
    }

    /** Frost Burst: cold hurts on contact, freezes, and surface hits spread a flash-frozen patch. */
    private static void frostBurst(class_3218 level, class_1309 shooter, class_1282 source, Impact impact,
                                   AmmoEffect effect, float pelletDamage) {
        class_243 at = impact.position();
        // Every victim takes the same fraction of one pellet's damage regardless of distance,
        // unlike the fire blast's falloff.
        for (class_1309 victim : caught(level, shooter, at, effect.radius())) {
            ShotResolver.hurt(victim, source, pelletDamage * effect.fraction());
            int freezeTicks = Math.round(effect.seconds() * 20.0f);
            victim.method_6092(new class_1293(class_1294.field_5909, freezeTicks, effect.amplifier()));
            // Push freezable victims past the freeze threshold for the effect's duration.
            if (victim.method_32316()) {
                // The max keeps a larger frozen count already present, so a second burst never
                // cuts an existing freeze short.
                victim.method_32317(Math.max(victim.method_32312(), victim.method_32315() + freezeTicks));
            }
        }
        // Particle spread scales with radius: a 4-block radius scatters the 48 frost particles
        // over 1.4 blocks each way, slightly flatter vertically.
        double spread = effect.radius() * 0.35;
        level.method_14199(class_2398.field_28013, at.field_1352, at.field_1351, at.field_1350, 48,
                spread, spread * 0.85, spread, 0.08);
        level.method_14199(class_2398.field_11204, at.field_1352, at.field_1351, at.field_1350, 10,
                0.3, 0.3, 0.3, 0.05);
        level.method_43128(null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_15081,
                class_3419.field_15248, 1.0f, 0.7f);
        level.method_43128(null, at.field_1352, at.field_1351, at.field_1350, class_3417.field_27853,
                class_3419.field_15248, 0.8f, 1.1f);

        // Entity hits never freeze ground, and surface hits only do so when the config allows
        // block changes.
        if (impact.terrain() && RatchetgunConfig.allowBlockDamage()) {
            FrozenTerrain.cascade(level, at, impact.heading(), effect.length(), effect.width(), effect.height());
        }
    }

    /** Fire Blast: explosion-style detonation - falloff damage, flame, knockback up and away. */
    private static void fireBlast(class_3218 level, class_1309 shooter, class_1282 source, Impact impact,
                                  AmmoEffect effect, float pelletDamage) {
        class_243 at = impact.position();
        for (class_1309 victim : caught(level, shooter, at, effect.radius())) {
            // Distance is measured from the victim's mid-height, so falloff follows the body
            // centre rather than the feet.
            class_243 centre = victim.method_19538().method_1031(0.0, victim.method_17682() * 0.5, 0.0);
            // reach runs from 0 at the blast point to 1 at the radius. It is clamped because
            // caught selects by bounding box, so a body centre can lie beyond the radius.
            double reach = Math.min(1.0, centre.method_1022(at) / effect.radius());
            // Damage falls linearly to half at the edge: pellet 10, fraction 0.6 and reach 0.5
            // give 6 × 0.75 = 4.5.
            float damage = (float) (pelletDamage * effect.fraction() * (1.0 - 0.5 * reach));
            ShotResolver.hurt(victim, source, damage);
            victim.method_5639(effect.seconds());
            class_243 away = centre.method_1020(at);
            // A victim centred on the blast point is pushed straight up instead of normalising a
            // zero vector. 0.35 is then added upward, and the strength drops to 40% of knockback
            // at the edge.
            class_243 push = (away.method_1027() < 1.0e-4
                    ? new class_243(0, 1, 0) : away.method_1029()).method_1031(0.0, 0.35, 0.0)
                    .method_1021(effect.knockback() * (1.0 - 0.6 * reach));
            // The push is added to the existing velocity rather than replacing it.
            victim.method_18799(victim.method_18798().method_1019(push));
            victim.field_6037 = true;
        }
        double spread = effect.radius() * 0.25;
        level.method_14199(class_2398.field_11236, at.field_1352, at.field_1351, at.field_1350,
                1, 0, 0, 0, 0);
        level.method_14199(class_2398.field_11240, at.field_1352, at.field_1351, at.field_1350, 70,
                spread, spread, spread, 0.18);
        level.method_14199(class_2398.field_11239, at.field_1352, at.field_1351, at.field_1350,
                14, 0.4, 0.4, 0.4, 0);
        level.method_14199(class_2398.field_11251, at.field_1352, at.field_1351, at.field_1350,
                24, spread * 1.2, spread * 1.2, spread * 1.2, 0.06);
        level.method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                class_3417.field_15152.comp_349(), class_3419.field_15248, 1.0f, 1.25f);
        level.method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                class_3417.field_15013, class_3419.field_15248, 1.0f, 0.8f);
    }

    /** Jump up to {@code targets} further entities within {@code radius} of each primary target. */
    private static void arc(class_3218 level, class_1309 shooter, class_1282 source,
                            Map<class_1297, Float> damageDealt, AmmoEffect effect) {
        // spent starts with every primary target and the shooter, so arcs never strike them. Each
        // victim is added as it is struck, so no entity takes more than one arc across all
        // primaries. Which primary claims a shared neighbour depends on the map's iteration order.
        Set<class_1297> spent = new HashSet<>(damageDealt.keySet());
        spent.add(shooter);
        for (Map.Entry<class_1297, Float> hit : damageDealt.entrySet()) {
            class_1297 from = hit.getKey();
            class_243 origin = from.method_19538().method_1031(0.0, from.method_17682() * 0.5, 0.0);
            // Candidates come from the primary's box grown by the radius, then are filtered by
            // squared distance to the primary against radius squared.
            class_238 area = from.method_5829().method_1014(effect.radius());
            List<class_1309> nearby = level.method_8390(class_1309.class, area,
                    candidate -> candidate.method_5805() && !spent.contains(candidate)
                            && candidate.method_5858(from) <= effect.radius() * effect.radius());
            // Sorting nearest first means a capped arc count is spent on the closest entities.
            nearby.sort(Comparator.comparingDouble(candidate -> candidate.method_5858(from)));
            int jumps = 0;
            for (class_1309 victim : nearby) {
                // jumps is checked before it is incremented, which allows exactly targets victims
                // per primary; a targets of 0 arcs to nothing.
                if (jumps++ >= effect.targets()) {
                    break;
                }
                spent.add(victim);
                // Arc damage is the fraction of what this primary took, not of the pellet damage.
                ShotResolver.hurt(victim, source, hit.getValue() * effect.fraction());
                sparks(level, origin, victim.method_19538().method_1031(0.0, victim.method_17682() * 0.5, 0.0));
            }
        }
    }

    /** A crackling spark line between two points. */
    private static void sparks(class_3218 level, class_243 from, class_243 to) {
        // Points are spaced about three per block, with never fewer than two steps. A 4-block gap
        // gives 12 steps, and the inclusive loop draws 13 points covering both ends.
        int steps = Math.max(2, (int) (from.method_1022(to) * 3.0));
        for (int i = 0; i <= steps; i++) {
            class_243 point = from.method_35590(to, (double) i / steps);
            level.method_14199(class_2398.field_29644, point.field_1352, point.field_1351,
                    point.field_1350, 2, 0.06, 0.06, 0.06, 0.02);
        }
    }
}
