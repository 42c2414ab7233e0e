/*
 * Paints the inferno chamber and feeds its pool. Each tick keeps up to 6 to 12 orbiting lava
 * motes, depending on charge. The tick also bursts 4 to 8 sparks outward from the centre each time
 * the beat count changes. The draw layers glows, a fire sprite, ten rotating rays and two tilted
 * orbits, each with a planet. The beat pulse from MoteSketch.beat uses the same BEAT period as the
 * bursts.
 */
package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxBlend;
import dev.solbevan.atlasvfx.FxPainter;
import dev.solbevan.atlasvfx.FxSprite;
import dev.solbevan.atlasvfx.MoteRecipe;
import dev.solbevan.atlasvfx.Motion;

import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A beating fire core with a ring of rays and two orbits, bursting sparks on every beat. */
final class InfernoMote implements MoteDesign {

    /** Two frames of the block fire texture. */
    private static final FxSprite FIRE = FxSprite.blocks("fire_0", "fire_1");

    private static final MoteRecipe LAVA = new MoteRecipe(
            FxSprite.particle("lava"), FxBlend.EMISSIVE, Motion.ORBIT,
            0xFFFFFF, 0.04F, 40, 1.0F, 0.15F, 0.12F, 0F, 0.3F, false, false);

    private static final MoteRecipe SPARK = new MoteRecipe(
            FxSprite.particleRun("spark", 8), FxBlend.EMISSIVE, Motion.BURST,
            0xFFB050, 0.04F, 10, 1.0F, 0.02F, 0F, 0F, 0F, true, false);

    /** Ticks between beats. */
    private static final float BEAT = 24F;

    /**
     * This is per-instance state, and it starts at -1 so the first tick always bursts. The count
     * computed below is never negative.
     */
    private int lastBeat = -1;

    @Override
    public void tick(MoteChamber chamber, float charge) {
        // Lava is added with a chance of 0.3 per tick, only while the pool holds fewer than 6
        // motes at charge 0, or 12 at charge 1.
        if (chamber.pool.size() < 6 + 6 * charge && chamber.chance(0.3F)) {
            chamber.anchored(LAVA);
        }

        // The offset of three quarters of a beat makes the count step at ticks 6, 30, 54 and so
        // on. For example, tick 5 gives (5 + 18) / 24 = 0 and tick 6 gives 1. This code only runs
        // while the chamber was seen recently, so after a pause the first tick bursts once,
        // however many beats were missed.
        int beat = (int) ((ChamberMotes.ticks() + BEAT * 0.75F) / BEAT);

        if (beat != lastBeat) {
            lastBeat = beat;

            // The count is 4 sparks at charge 0, 6 at charge 0.5 and 8 at charge 1.
            int sparks = 4 + Math.round(4 * charge);

            for (int i = 0; i < sparks; i++) {
                // Each spark leaves the centre in a random direction at speed 0.018; free drops
                // any spark the pool has no room for.
                Vector3f kick = MoteSketch.unit(chamber.random).mul(0.018F);

                chamber.free(SPARK, class_243.field_1353, MoteSketch.vec(kick));
            }
        }
    }

    @Override
    public void draw(FxPainter painter, MoteView view) {
        float t = view.time();
        float k = view.strength();
        float lub = MoteSketch.beat(t, BEAT, 6F);

        class_243 c = MoteView.CENTRE;

        painter.glow(c, (0.22F + 0.04F * lub) * k, 0xFF2A08, 0.40F);
        painter.sprite(FxBlend.EMISSIVE, FIRE, 0F, 0, false, c,
                0.24F * k, 0F, 0xFFC890, 0.45F + 0.25F * lub, 0xF000F0, false);
        painter.glow(c, 0.13F + 0.03F * lub, 0xFF8A1A, 0.75F);

        // Ten rays turning around the centre, pulsing on the beat.
        for (int i = 0; i < 10; i++) {
            // The ten rays are 36° apart and the whole ring turns 0.035 rad per tick.
            float angle = t * 0.035F + i * 6.2831855F / 10F;
            Vector3f out = view.direction(angle);
            Vector3f tangent = new Vector3f(view.normal()).cross(out).normalize();
            float ray = 0.07F + 0.05F * MoteSketch.flicker(t, 0.2F, i * 1.3F) + 0.04F * lub;

            painter.petal(view.around(angle, 0.045F), out, tangent, ray * k, 0.04F, 0xFFE0A0, 0xFF5010, 0.8F);
        }

        // Two orbits at different tilts, a planet on each.
        orbit(painter, new Quaternionf().rotationXYZ(1.1F, 0F, t * 0.06F), 0.175F, t * 0.09F, 0xFFA040);
        // The second orbit turns the other way, and its planet starts 2 rad out of phase.
        orbit(painter, new Quaternionf().rotationXYZ(-0.5F, 0.9F, -t * 0.045F), 0.150F, -t * 0.13F + 2F, 0xFF6020);

        painter.glow(c, 0.055F + 0.02F * lub, 0xFFF4D0, 1.0F);
    }

    private static void orbit(FxPainter painter, Quaternionf plane, float radius, float angle, int rgb) {
        painter.ring(MoteView.CENTRE, plane, radius, 0.012F, rgb, 0.7F);

        // The planet uses the same plane and radius as the ring drawn above, so it rides on that
        // ring: a wide glow in the orbit's colour under a small pale core.
        class_243 planet = MoteSketch.vec(plane, class_3532.method_15362(angle) * radius, class_3532.method_15374(angle) * radius, 0F);

        painter.glow(planet, 0.035F, rgb, 0.9F);
        painter.glow(planet, 0.014F, 0xFFF0C0, 1.0F);
    }
}
