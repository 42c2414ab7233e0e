/*
 * Draws a breathing green glow with a turning swirl sprite and two bead helices, and on ticks
 * keeps a few orbiting bubbles and lets drips fall. Draw holds no state: every bead position comes
 * from the view time and the view's up, right and normal axes.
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

final class VenomMote implements MoteDesign {

	private static final FxSprite SWIRL = FxSprite.particleRun("effect", 8);

	private static final MoteRecipe BUBBLE = new MoteRecipe(FxSprite.particle("bubble"), FxBlend.EMISSIVE,
			Motion.ORBIT, 0xb8ff9a, 0.040f, 44, 1f, 0.10f, 0.06f, 0f, 0f, false, false);

	private static final MoteRecipe DRIP = new MoteRecipe(FxSprite.particle("drip_hang"), FxBlend.EMISSIVE,
			Motion.FALL, 0x7bf04a, 0.050f, 22, 1f, 0.03f, 0f, 0.002f, 0f, false, false);

	private static final int BEADS = 9;

	@Override
	public void tick(MoteChamber chamber, float charge) {
		// Bubbles spawn only while the chamber pool holds fewer than 5 + 5 * charge, for example
		// 7.5 at charge 0.5.
		if (chamber.pool.size() < 5 + 5 * charge && chamber.chance(0.20f)) {
			chamber.anchored(BUBBLE);
		}
		// A drip falls from just below the centre.
		if (chamber.chance(0.06f + 0.08f * charge)) {
			chamber.free(DRIP, new class_243(0, -0.080, 0), class_243.field_1353);
		}
	}

	@Override
	public void draw(FxPainter painter, MoteView view) {
		float t = view.time();
		float k = view.strength();
		// A slow swell and ebb.
		float breath = 0.5f + 0.5f * class_3532.method_15374(t * 0.10f);
		class_243 c = MoteView.CENTRE;
		painter.glow(c, (0.18f + 0.03f * breath) * k, 0x2fa020, 0.30f + 0.15f * breath);
		painter.glow(c, 0.100f + 0.015f * breath, 0x6be04a, 0.60f);

		// A swirling effect sprite, slowly turning.
		painter.sprite(FxBlend.EMISSIVE, SWIRL, (t * 0.030f) % 1f, 0, true, c, 0.15f * k, t * 0.05f, 0x9bff6a, 0.70f,
				0xf000f0, false);

		// Two helical strands of beads half a turn apart; nearer beads glow larger and brighter.
		for (int strand = 0; strand < 2; strand++) {
			int colour = strand == 0 ? 0xa8ff70 : 0x3fd08a;
			for (int i = 0; i < BEADS; i++) {
				// Beads step 0.75 rad apart, so the nine span 6 rad, just under a full turn; the
				// second strand is offset by pi.
				float phase = t * 0.12f + i * 0.75f + strand * (float) Math.PI;
				// Heights run from -0.140 to +0.140 in 0.035 steps, centred on the mote.
				float height = -0.140f + i * 0.035f;
				float across = class_3532.method_15362(phase) * 0.075f;
				float depth = class_3532.method_15374(phase);
				class_243 bead = MoteSketch.vec(
						new Vector3f(view.up()).mul(height).add(new Vector3f(view.right()).mul(across))
								.add(new Vector3f(view.normal()).mul(depth * 0.075f)));
				// Depth from -1 to 1 maps to near from 0 to 1: the front bead glows at radius
				// 0.024 and alpha 0.95k, the back one at 0.014 and 0.45k.
				float near = 0.5f + 0.5f * depth;
				painter.glow(bead, 0.014f + 0.010f * near, colour, (0.45f + 0.50f * near) * k);
			}
		}
		painter.glow(c, 0.040f, 0xe6ffd8, 0.90f);
	}
}
