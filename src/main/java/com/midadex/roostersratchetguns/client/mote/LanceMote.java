package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxBlend;
import dev.solbevan.atlasvfx.FxPainter;
import dev.solbevan.atlasvfx.FxSprite;
import dev.solbevan.atlasvfx.MoteRecipe;
import dev.solbevan.atlasvfx.Motion;

import net.minecraft.class_243;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Three gold wheels turning on different axes around a bright bar and spokes, with glyphs orbiting them. */
final class LanceMote implements MoteDesign {

    /** Glyph sprites orbiting the chamber. */
    private static final MoteRecipe GLYPH = new MoteRecipe(
            FxSprite.particleSet("sga_a", "sga_e", "sga_h", "sga_k", "sga_n", "sga_r", "sga_s", "sga_v", "sga_x", "sga_z"),
            FxBlend.EMISSIVE, Motion.ORBIT,
            0xFFE89A, 0.04F, 48, 1.0F, 0.17F, 0.035F, 0F, 0F, false, false);

    private static final int GOLD = 0xFFE07A;

    private static final int PALE_GOLD = 0xFFF4B0;

    @Override
    public void tick(MoteChamber chamber, float charge) {
        // Glyph cap scales from 5 to 10 with charge; the low chance spawns them sparsely.
        if (chamber.pool.size() < 5 + 5 * charge && chamber.chance(0.12F)) {
            chamber.anchored(GLYPH);
        }
    }

    @Override
    public void draw(FxPainter painter, MoteView view) {
        float t = view.time();
        float k = view.strength();

        class_243 c = MoteView.CENTRE;

        painter.glow(c, 0.15F * k, 0xFFD060, 0.30F);

        // Three wheels, each turning on its own axis.
        painter.ring(c, new Quaternionf().rotationX(t * 0.11F), 0.16F, 0.009F, PALE_GOLD, 0.85F);
        // Turned a quarter turn about X after the Y spin so this wheel lies in a different plane
        // to the first.
        painter.ring(c, new Quaternionf().rotationY(t * 0.075F).rotateX(1.5707964F), 0.135F, 0.009F, GOLD, 0.85F);
        painter.ring(c, new Quaternionf().rotationZ(t * 0.05F).rotateY(1.5707964F).rotateX(0.6F), 0.110F, 0.008F, 0xFFFFFF, 0.75F);

        // A bright bar through the centre: a wide soft line under a thin white one.
        class_243 aft = new class_243(-0.21, 0, 0);
        class_243 fore = new class_243(0.21, 0, 0);

        MoteSketch.line(painter, view, aft, fore, 0.024F, PALE_GOLD, 0.45F * k);
        MoteSketch.line(painter, view, aft, fore, 0.007F, 0xFFFFFF, 0.8F * k);

        // Eight spokes, alternately long and short.
        for (int i = 0; i < 8; i++) {
            float angle = t * 0.015F + i * 3.1415927F / 4F;
            Vector3f out = view.direction(angle);
            Vector3f tangent = new Vector3f(view.normal()).cross(out).normalize();
            // Even spokes are twice the length of odd ones: 0.11 against 0.055 at full charge.
            float reach = (i % 2 == 0 ? 0.11F : 0.055F) * k;

            painter.petal(c, out, tangent, reach, 0.022F, 0xFFFFFF, PALE_GOLD, 0.9F);
        }

        painter.glow(c, 0.050F, 0xFFFFFF, 1.0F);
    }
}
