/*
 * Paints the ember chamber and feeds its pool. While the chamber has been drawn recently, each
 * client tick may add one free mote rising from just above the centre, either a spark or a cinder.
 * Each frame's draw lays down two glows, five swaying flame petals, a flame sprite and a hot bead,
 * all sized by the view's time and strength. ChamberMotes.paint calls draw once per painter pass,
 * so it has to give the same shapes on every call within a frame.
 */
package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxBlend;
import dev.solbevan.atlasvfx.FxPainter;
import dev.solbevan.atlasvfx.FxSprite;
import dev.solbevan.atlasvfx.MoteRecipe;
import dev.solbevan.atlasvfx.Motion;

import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.joml.Vector3f;

/** A flickering flame in the chamber, throwing off rising sparks and cinders. */
final class EmberMote implements MoteDesign {

    private static final FxSprite FLAME = FxSprite.particle("flame");

    private static final MoteRecipe SPARK = new MoteRecipe(
            FxSprite.particle("lava"), FxBlend.EMISSIVE, Motion.EMIT,
            0xFFD27A, 0.035F, 16, 1.0F, 0.03F, 0F, -0.0012F, 0.2F, false, false);

    private static final MoteRecipe CINDER = new MoteRecipe(
            null, FxBlend.GLOW, Motion.EMIT,
            0xFF7A28, 0.03F, 12, 1.0F, 0.04F, 0F, -0.0018F, 0F, false, false);

    @Override
    public void tick(MoteChamber chamber, float charge) {
        // The spawn chance grows with charge, from 0.35 at charge 0 to 0.80 at charge 1, and at
        // most one mote is added per tick.
        if (chamber.chance(0.35F + 0.45F * charge)) {
            class_243 at = new class_243(0, 0.03, 0);
            // The sideways drift stays within ±0.003 and the rise is between 0.004 and 0.008, so
            // every mote starts upward.
            class_243 velocity = new class_243(
                    (chamber.random.nextFloat() - 0.5F) * 0.006,
                    0.004 + chamber.random.nextFloat() * 0.004,
                    (chamber.random.nextFloat() - 0.5F) * 0.006);

            // A second, even roll picks the recipe; free drops the mote if the pool has no room.
            chamber.free(chamber.chance(0.5F) ? SPARK : CINDER, at, velocity);
        }
    }

    @Override
    public void draw(FxPainter painter, MoteView view) {
        float t = view.time();
        float k = view.strength();
        // Both glows and the sprite share this one flicker, so they pulse together.
        float lick = MoteSketch.flicker(t, 0.75F, 0F);

        class_243 c = MoteView.CENTRE;

        painter.glow(c, 0.21F * lick * k, 0xFF4A10, 0.45F * k);
        painter.glow(c, 0.11F * lick, 0xFF9A30, 0.75F * k);

        // Five flame petals fanned upward from just below the centre, the middle one longest.
        class_243 root = MoteSketch.vec(new Vector3f(view.up()).mul(-0.06F));

        for (int i = 0; i < 5; i++) {
            // Here i - 2 runs from -2 to 2, fanning the petals ±0.64 rad around straight up, plus
            // a sway of ±0.12 with its own phase per petal.
            float spread = (i - 2) * 0.32F + 0.12F * class_3532.method_15374(t * 0.45F + i * 1.7F);
            Vector3f along = view.direction(1.5707964F + spread);
            Vector3f across = new Vector3f(view.normal()).cross(along).normalize();
            // The middle petal (i == 2) reaches 0.20 and the others 0.13, each flickering on its
            // own phase.
            float reach = (i == 2 ? 0.20F : 0.13F) * MoteSketch.flicker(t, 0.6F, i * 2.1F) * k;

            painter.petal(root, along, across, reach, 0.07F, 0xFFF0B0, 0xFF5A14, 0.85F);
        }

        // A flickering flame sprite over the petals.
        painter.sprite(FxBlend.EMISSIVE, FLAME, 0F, 0, false,
                c, 0.17F * lick * k, 0.15F * class_3532.method_15374(t * 0.3F), 0xFFFFFF, 0.9F, 0xF000F0, false);

        // A hot bead just below the centre.
        painter.glow(MoteSketch.vec(new Vector3f(view.up()).mul(-0.02F)), 0.045F, 0xFFF6DC, 0.95F);
    }
}
