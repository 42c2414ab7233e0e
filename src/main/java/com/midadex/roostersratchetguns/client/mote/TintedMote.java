package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxBlend;
import dev.solbevan.atlasvfx.FxColor;
import dev.solbevan.atlasvfx.FxPainter;
import dev.solbevan.atlasvfx.FxSprite;
import dev.solbevan.atlasvfx.MoteRecipe;
import dev.solbevan.atlasvfx.Motion;

import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * The material tint's mote: not an element, just your colour wearing a necklace of glitter.
 */
final class TintedMote implements MoteDesign {

	private static final MoteRecipe GLITTER = new MoteRecipe(FxSprite.particleRun("glitter", 8),
			FxBlend.EMISSIVE, Motion.ORBIT, 0xffffff, 0.030f, 32, 1f, 0.15f, 0.06f, 0f, 0f, true, false);

	@Override
	public void tick(MoteChamber chamber, float charge) {
		// Capped at 6 to 12 by charge. Each glitter mote takes the
		// outer colour lightened 35% toward white at the moment it spawns.
		if (chamber.pool.size() < 6 + 6 * charge && chamber.chance(0.25f)) {
			chamber.anchored(GLITTER.tinted(FxColor.mix(chamber.outer, 0xffffff, 0.35f)));
		}
	}

	@Override
	public void draw(FxPainter painter, MoteView view) {
		float t = view.time();
		float k = view.strength();
		class_243 c = MoteView.CENTRE;
		painter.glow(c, 0.19f * k, view.outer(), 0.35f);
		painter.glow(c, 0.09f, view.outer(), 0.70f);
		// A hairline ring at a slow tilt and drift: a halo, not a wheel.
		painter.ring(c, view.facingRolled(0f).rotateX(1.1f + 0.2f * class_3532.method_15374(t * 0.05f)).rotateZ(t * 0.06f),
				0.15f, 0.011f, FxColor.mix(view.outer(), view.core(), 0.5f), 0.8f);
		painter.glow(view.around(t * 0.16f, 0.12f), 0.030f, view.core(), 0.9f * k);
		// A second spark half a turn behind the first keeps the pair opposite each other.
		painter.glow(view.around(t * 0.16f + (float) Math.PI, 0.12f), 0.030f, view.core(), 0.9f * k);
		painter.glow(c, 0.045f, view.core(), 1.0f);
	}
}
