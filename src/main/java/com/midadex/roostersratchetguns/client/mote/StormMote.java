package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxBlend;
import dev.solbevan.atlasvfx.FxPainter;
import dev.solbevan.atlasvfx.FxSprite;
import dev.solbevan.atlasvfx.MoteRecipe;
import dev.solbevan.atlasvfx.Motion;

import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.joml.Vector3f;

final class StormMote implements MoteDesign {

	private static final MoteRecipe WHIRL = new MoteRecipe(FxSprite.particle("glow"), FxBlend.EMISSIVE,
			Motion.ORBIT, 0xc9a8ff, 0.035f, 18, 1f, 0.11f, 0.30f, 0f, 0f, false, false);

	private static final float REACH = 0.21f;
	private static final int BOLT = 0xd8c2ff;

	@Override
	public void tick(MoteChamber chamber, float charge) {
		// The orbit pool is capped at 6 to 12 motes, depending on charge.
		if (chamber.pool.size() < 6 + 6 * charge && chamber.chance(0.4f)) {
			chamber.anchored(WHIRL);
		}
	}

	@Override
	public void draw(FxPainter painter, MoteView view) {
		float t = view.time();
		float k = view.strength();
		// The bolt re-strikes on fixed beats, not per frame: storm light holds, then jumps.
		long step = (long) (t / 2f);
		class_243 c = MoteView.CENTRE;
		// Thunderhead: a violet-blue core, and an occasional whole-sky flash.
		boolean flash = Math.floorMod(step * 7919, 11) == 0;
		painter.glow(c, 0.23f * k, 0x5a2cff, 0.20f + (flash ? 0.25f : 0f));
		painter.glow(c, 0.15f * MoteSketch.flicker(t * 2f, 0.70f, 0f), 0xb07cff, 0.55f);

		Random random = new Random(step * 31 + 7);
		// Three bolts at zero charge, up to five at full charge.
		int bolts = 3 + Math.round(2 * view.charge());
		for (int i = 0; i < bolts; i++) {
			// Bolt ends lie 85–100% of REACH away in a random direction.
			Vector3f out = MoteSketch.unit(random).mul(REACH * (0.85f + 0.15f * random.nextFloat()));
			class_243 end = MoteSketch.vec(out);
			class_243[] path = MoteSketch.bolt(c, end, 5, 0.030f, random.nextLong());
			// A violet halo under a white-hot core.
			MoteSketch.polyline(painter, view, path, 0.016f, BOLT, 0.85f * k);
			MoteSketch.polyline(painter, view, path, 0.0060f, 0xffffff, 0.95f);
			// A fork off the middle of the bolt.
			class_243 fork = path[2];
			// The fork ends halfway from its root toward the main bolt's end, plus a small random
			// offset.
			class_243 forkEnd = fork.method_1019(end.method_1020(fork).method_1021(0.5)).method_1019(
					MoteSketch.vec(MoteSketch.unit(random).mul(0.060f)));
			MoteSketch.polyline(painter, view, MoteSketch.bolt(fork, forkEnd, 3, 0.020f, random.nextLong()), 0.009f,
					BOLT, 0.70f * k);
			painter.glow(end, 0.030f, 0xf3eaff, 0.9f);
		}
		// The heart of the storm: a tiny, intensely bright core.
		painter.glow(c, 0.060f + 0.010f * class_3532.method_15374(t * 1.3f), 0xf3eaff, 1.0f);
		if (flash) {
			painter.glow(c, 0.20f, 0xffffff, 0.30f);
		}
	}
}
