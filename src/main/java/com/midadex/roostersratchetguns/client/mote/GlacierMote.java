/*
 * Paints the glacier chamber and feeds its pool. Each tick, while the chamber has been drawn
 * recently, it makes two separate rolls that may drop a falling crumb below the centre and add an
 * anchored glint. Both chances rise with charge. The draw tumbles three ice block sprites, each at
 * its own rate, inside a tilted, turning ring. Six beads sit on that ring and a white glow marks
 * the centre.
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

/** Ice shards tumbling inside a beaded ring, shedding crumbs and glints. */
final class GlacierMote implements MoteDesign {

    /** Ice block sprites, one per shard. */
    private static final FxSprite[] SHARDS = {
            FxSprite.blocks("ice"), FxSprite.blocks("packed_ice"), FxSprite.blocks("blue_ice")};

    /** Shard sizes, matching {@link #SHARDS}. */
    private static final float[] SHARD_SIZES = {0.17F, 0.13F, 0.11F};

    private static final MoteRecipe CRUMB = new MoteRecipe(
            FxSprite.blocks("ice", "packed_ice", "blue_ice"), FxBlend.EMISSIVE, Motion.FALL,
            0xDDF6FF, 0.035F, 26, 1.0F, 0.07F, 0F, 0.0012F, 0.25F, false, true);

    private static final MoteRecipe GLINT = new MoteRecipe(
            FxSprite.particleRun("glitter", 8), FxBlend.EMISSIVE, Motion.GATHER,
            0xE8FBFF, 0.03F, 20, 1.0F, 0.20F, 0F, 0F, 0F, true, false);

    private static final int FROST = 0xCFF6FF;

    @Override
    public void tick(MoteChamber chamber, float charge) {
        // The chance runs from 0.20 to 0.45 with charge; the crumb starts at rest, just below the
        // centre.
        if (chamber.chance(0.20F + 0.25F * charge)) {
            chamber.free(CRUMB, new class_243(0, -0.03, 0), class_243.field_1353);
        }

        // This roll is separate from the crumb roll, so one tick can add both motes, with a chance
        // from 0.15 to 0.35.
        if (chamber.chance(0.15F + 0.20F * charge)) {
            chamber.anchored(GLINT);
        }
    }

    @Override
    public void draw(FxPainter painter, MoteView view) {
        float t = view.time();
        float k = view.strength();

        class_243 c = MoteView.CENTRE;

        painter.glow(c, 0.20F * k, 0x4FAFFF, 0.35F);

        // The shards, each tumbling at its own rate on its own axes.
        for (int i = 0; i < SHARDS.length; i++) {
            // The spin rates come out as 0.025, 0.037 and 0.049 per tick for shards 0, 1 and 2.
            float spin = 0.025F + 0.012F * i;
            Quaternionf heading = new Quaternionf()
                    .rotationYXZ(t * spin + i * 2.1F, i * 0.9F + 0.45F * class_3532.method_15374(t * 0.02F + i), t * spin * 0.6F);
            // Each shard sits 0.025 × i out along its own rotated x axis, so shard 0 stays at the
            // centre.
            class_243 place = MoteSketch.vec(heading, 0.025F * i, 0F, 0F);
            // The loop runs over SHARDS.length and reads SHARD_SIZES at the same index, so both
            // arrays must stay the same length.
            painter.sprite(FxBlend.EMISSIVE, SHARDS[i], 0F, 0, false, place, heading,
                    SHARD_SIZES[i] * k, 0F, 0xC8EEFF, 0.6F, 0xF000F0, false);
        }

        // A tilted, turning ring with six beads on it.
        Quaternionf halo = new Quaternionf().rotationX(1.2207963F).rotateZ(t * 0.04F);

        // The ring uses radius 0.185, the same radius as the beads below, so the beads sit on it.
        painter.ring(c, halo, 0.185F, 0.01F, FROST, 0.7F);

        for (int i = 0; i < 6; i++) {
            // A step of 2π/6 spaces the beads every 60°, and the halo rotation carries them with
            // the ring.
            float angle = i * 6.2831855F / 6F;
            class_243 bead = MoteSketch.vec(halo, class_3532.method_15362(angle) * 0.185F, class_3532.method_15374(angle) * 0.185F, 0F);

            painter.glow(bead, 0.022F, 0xF4FDFF, 0.85F);
        }

        painter.glow(c, 0.05F, 0xFFFFFF, 0.8F);
    }
}
