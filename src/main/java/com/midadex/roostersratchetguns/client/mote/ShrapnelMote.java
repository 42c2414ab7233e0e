/*
 * Draws a spinning toothed disc behind a heartbeat-pulsed red glow, and on ticks may throw sparks
 * off its rim or drop blood below it. Only the fixed blade orientation is shared; draw rebuilds
 * every shape from the view's time, strength and charge, so the spin keeps no state.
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

final class ShrapnelMote implements MoteDesign {

	private static final MoteRecipe SPARK = new MoteRecipe(FxSprite.particle("critical_hit"), FxBlend.EMISSIVE,
			Motion.BURST, 0xffd8c8, 0.035f, 9, 1f, 0f, 0f, 0f, 0f, false, false);

	private static final MoteRecipe BLOOD = new MoteRecipe(FxSprite.particle("drip_hang"), FxBlend.EMISSIVE,
			Motion.FALL, 0xb01010, 0.040f, 18, 1f, 0.02f, 0f, 0.002f, 0f, false, false);

	/**
	 * Turns local +Z onto world +X, so the disc lies in the Y-Z plane and its face looks along X.
	 */
	private static final Quaternionf BLADE = MoteSketch.planeFacing(new Vector3f(1, 0, 0));
	private static final float RADIUS = 0.12f;
	private static final int TEETH = 10;
	private static final int STEEL = 0xc0c4d0;

	@Override
	public void tick(MoteChamber chamber, float charge) {
		// Sparks throw off the rim and tumble away.
		if (chamber.chance(0.30f + 0.60f * charge)) {
			float angle = chamber.random.nextFloat() * 6.2831855f;
			Vector3f radial = BLADE.transform(new Vector3f(class_3532.method_15362(angle),
					class_3532.method_15374(angle), 0));
			Vector3f tangent = BLADE.transform(new Vector3f(-class_3532.method_15374(angle),
					class_3532.method_15362(angle), 0));
			// Sparks start at 0.14, just outside the 0.12 rim, moving mostly along the tangent
			// (0.020) with a slight outward push (0.006).
			class_243 rim = MoteSketch.vec(new Vector3f(radial).mul(0.14f));
			class_243 fling = MoteSketch.vec(new Vector3f(tangent).mul(0.020f).add(new Vector3f(radial).mul(0.006f)));
			chamber.free(SPARK, rim, fling);
		}
		// A drop slides off the bottom of the blade and falls.
		if (chamber.chance(0.04f)) {
			chamber.free(BLOOD, new class_243(0, -RADIUS, 0), class_243.field_1353);
		}
	}

	@Override
	public void draw(FxPainter painter, MoteView view) {
		float t = view.time();
		float k = view.strength();
		// The spin rate rises with charge, from 0.18 to 0.40 radians per time unit.
		float spin = t * (0.18f + 0.22f * view.charge());
		// With period 20 and sharpness 8, only the first half of each period is positive, and the
		// eighth power keeps the pulse near zero except around its peak at t = 5, 25, and so on.
		float heart = MoteSketch.beat(t, 20f, 8f);
		class_243 c = MoteView.CENTRE;
		Quaternionf disc = new Quaternionf(BLADE).rotateZ(spin);
		Vector3f axis = BLADE.transform(new Vector3f(0, 0, 1));

		// A red glow behind it, pulsing with the heartbeat.
		painter.glow(c, 0.21f, 0xa00818, 0.20f + 0.35f * heart);
		painter.glow(c, disc, RADIUS, 0x6e7282, 0.35f);

		// The rim (the running edge): the bright curve of the disc.
		painter.ring(c, disc, RADIUS, 0.016f, STEEL, 0.95f * k);
		// A small hub.
		painter.ring(c, disc, 0.035f, 0.010f, STEEL, 0.9f);

		// Teeth: one swept-back petal per tooth, rooted just inside the rim.
		for (int i = 0; i < TEETH; i++) {
			float a0 = i * 6.2831855f / TEETH;
			Vector3f radial = disc.transform(new Vector3f(class_3532.method_15362(a0), class_3532.method_15374(a0), 0));
			Vector3f tangent = disc.transform(new Vector3f(-class_3532.method_15374(a0), class_3532.method_15362(a0), 0));
			// 0.8 radial minus 0.6 tangent is already unit length and leans each tooth back
			// against the spin; axis crossed with along gives the petal's width direction within
			// the disc plane.
			Vector3f along = new Vector3f(radial).mul(0.8f).add(new Vector3f(tangent).mul(-0.6f)).normalize();
			Vector3f across = new Vector3f(axis).cross(along).normalize();
			class_243 root = MoteSketch.vec(new Vector3f(radial).mul(0.11f));
			painter.petal(root, along, across, 0.060f * k, 0.035f, 0xffffff, STEEL, 0.9f);
		}
		painter.glow(c, 0.03f + 0.015f * heart, 0xff3030, 0.9f);
	}
}
