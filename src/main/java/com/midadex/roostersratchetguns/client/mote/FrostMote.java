/*
 * Paints the frost chamber and keeps it stocked with orbiting glitter. Each tick adds glitter with
 * a 1 in 4 chance, but only while the pool holds fewer than 8 to 16 motes, depending on charge.
 * The draw rotates a central ring and six arms by the same slow angle, so they turn together. Each
 * arm gets two barbs through branch and a twinkling glow at its tip.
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

/** A slowly turning six-armed snowflake with glitter orbiting it. */
final class FrostMote implements MoteDesign {

    private static final MoteRecipe GLITTER = new MoteRecipe(
            FxSprite.particleRun("glitter", 8), FxBlend.EMISSIVE, Motion.ORBIT,
            0xCFF4FF, 0.035F, 36, 1.0F, 0.16F, 0.05F, 0F, 0F, true, false);

    private static final int ICE = 0xBFEFFF;
    private static final int PALE = 0xF0FBFF;

    @Override
    public void tick(MoteChamber chamber, float charge) {
        // The size test covers every mote in this kind's pool; at charge 1 glitter stops once it
        // holds 16.
        if (chamber.pool.size() < 8 + 8 * charge && chamber.chance(0.25F)) {
            chamber.anchored(GLITTER);
        }
    }

    @Override
    public void draw(FxPainter painter, MoteView view) {
        float t = view.time();
        float k = view.strength();
        float slow = t * 0.02F;

        // At full strength the arm length swings between 0.147 and 0.163; at strength 0 it is 85%
        // of that.
        float reach = (0.155F + 0.008F * class_3532.method_15374(t * 0.12F)) * (0.85F + 0.15F * k);

        class_243 c = MoteView.CENTRE;

        painter.glow(c, 0.20F * k, 0x5FB8FF, 0.30F);
        painter.ring(c, view.facingRolled(-slow), 0.05F, 0.01F, ICE, 0.75F);

        for (int i = 0; i < 6; i++) {
            // A step of π/3 puts the arms 60° apart.
            float angle = slow + i * 3.1415927F / 3F; // six arms, like any honest snowflake

            Vector3f out = view.direction(angle);
            class_243 tip = MoteSketch.vec(new Vector3f(out).mul(reach));

            MoteSketch.line(painter, view, c, tip, 0.018F, ICE, 0.9F);

            // And two barbs off every arm — a crystal, not a sunburst.
            branch(painter, view, out, angle, reach * 0.42F, reach * 0.30F);
            branch(painter, view, out, angle, reach * 0.70F, reach * 0.20F);

            // The twinkle runs from 0 to 1, offset by 1.9 rad per arm so the tips don't flash
            // together.
            float twinkle = 0.5F + 0.5F * class_3532.method_15374(t * 0.4F + i * 1.9F);

            painter.glow(tip, 0.022F + 0.012F * twinkle, PALE, 0.5F + 0.5F * twinkle);
        }

        painter.glow(c, 0.045F, PALE, 0.95F);
    }

    /** A pair of barbs forking off an arm at distance {@code at}, one to each side, in the face plane. */
    private static void branch(FxPainter painter, MoteView view, Vector3f out, float angle, float at, float length) {
        class_243 from = MoteSketch.vec(new Vector3f(out).mul(at));

        // The side takes only -1 and 1, which gives one barb 60° to each side of the arm.
        for (int side = -1; side <= 1; side += 2) {
            Vector3f barb = view.direction(angle + side * 3.1415927F / 3F).mul(length);
            // Each barb runs from the fork point to that point plus the scaled barb vector.
            MoteSketch.line(painter, view, from, from.method_1031(barb.x, barb.y, barb.z), 0.012F, ICE, 0.75F);
        }
    }
}
