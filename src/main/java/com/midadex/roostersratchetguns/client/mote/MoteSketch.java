package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxPainter;

import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Small geometry and timing helpers shared by the mote designs. */
final class MoteSketch {

	private MoteSketch() {
	}

	static class_243 vec(Vector3f v) {
		return new class_243(v.x, v.y, v.z);
	}

	static class_243 vec(Quaternionf turn, float x, float y, float z) {
		return vec(turn.transform(new Vector3f(x, y, z)));
	}

	/** An orientation whose local +Z runs along {@code normal}. */
	static Quaternionf planeFacing(Vector3f normal) {
		Vector3f n = new Vector3f(normal).normalize();
		return new Quaternionf().rotationTo(0f, 0f, 1f, n.x, n.y, n.z);
	}

	/** A camera-facing band from {@code a} to {@code b}. */
	static void line(FxPainter painter, MoteView view, class_243 a, class_243 b, float width, int rgb, float alpha) {
		painter.band(a, b, view.normal(), width, rgb, alpha);
	}

	/** A jagged, seeded path of segments from {@code a} to {@code b}. */
	static class_243[] bolt(class_243 a, class_243 b, int segments, float jitter, long seed) {
		// Seeded, so the same seed always gives the same path; callers can redraw a bolt
		// identically frame after frame.
		Random random = new Random(seed);
		// segments must be at least 1: with 0, both ends land in the single slot and a is
		// overwritten by b.
		class_243[] points = new class_243[segments + 1];
		points[0] = a;
		points[segments] = b;
		for (int i = 1; i < segments; i++) {
			class_243 along = a.method_35590(b, (float) i / segments);
			// Each inner point is offset by up to ±jitter on every axis; the two ends are never
			// moved.
			points[i] = along.method_1031((random.nextFloat() - 0.5f) * 2 * jitter,
					(random.nextFloat() - 0.5f) * 2 * jitter, (random.nextFloat() - 0.5f) * 2 * jitter);
		}
		return points;
	}

	static void polyline(FxPainter painter, MoteView view, class_243[] points, float width, int rgb, float alpha) {
		// Draws points.length - 1 segments; an array of fewer than two points draws nothing.
		for (int i = 0; i + 1 < points.length; i++) {
			line(painter, view, points[i], points[i + 1], width, rgb, alpha);
		}
	}

	/** A random unit direction (uniform over the sphere). */
	static Vector3f unit(Random random) {
		Vector3f v = new Vector3f();
		do {
			v.set(random.nextFloat() * 2 - 1, random.nextFloat() * 2 - 1, random.nextFloat() * 2 - 1);
		} while (v.lengthSquared() < 1.0e-3f || v.lengthSquared() > 1f);
		return v.normalize();
	}

	/** A pulse: the positive half of a sine with the given period, raised to {@code sharpness}. */
	static float beat(float t, float period, float sharpness) {
		float s = class_3532.method_15374(t * 6.2831855f / period);
		// Negative half-waves clamp to 0, so the pulse is silent for half of each period; a higher
		// sharpness narrows the peak.
		return (float) Math.pow(Math.max(0f, s), sharpness);
	}

	/** A flame flicker: wobbles between {@code low} and 1 using a couple of incommensurate sines. */
	static float flicker(float t, float low, float phase) {
		float n = 0.5f + 0.25f * class_3532.method_15374(t * 1.7f + phase)
				+ 0.25f * class_3532.method_15374(t * 2.9f + phase * 1.3f);
		// n stays within 0..1, so the result stays within low..1; with low 0.7, n = 0.5 gives
		// 0.85.
		return low + (1f - low) * n;
	}
}
