package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxPainter;

import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.joml.Vector3f;

/** The mote for the plain round kind: an unadorned brass slug. */
final class SlugMote implements MoteDesign {

	private static final int BRASS = 0xffc060;

	@Override
	public void tick(MoteChamber chamber, float charge) {
	}

	@Override
	public void draw(FxPainter painter, MoteView view) {
		float t = view.time();
		class_243 c = MoteView.CENTRE;
		painter.glow(c, 0.14f, 0xff8a30, 0.35f);
		// A short brass slug with a hot core.
		MoteSketch.line(painter, view, new class_243(-0.22, 0, 0), new class_243(0.04, 0, 0), 0.040f, BRASS, 0.55f);
		MoteSketch.line(painter, view, new class_243(-0.12, 0, 0), new class_243(0.04, 0, 0), 0.012f, 0xffffff, 0.9f);
		// The ring spins slowly about X while its alpha swings between 0.3 and 0.7.
		painter.ring(c, MoteSketch.planeFacing(new Vector3f(1, 0, 0)).rotateZ(t * 0.6f), 0.06f, 0.008f, BRASS,
				0.5f + 0.2f * class_3532.method_15374(t));
		painter.glow(c, 0.045f, 0xfff4d8, 1.0f);
	}
}
