package com.midadex.roostersratchetguns.client;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

/**
 * Finds where the model's rounds leave from, read from its geometry.
 *
 * <p>The barrel is the box with the longest extent along any axis. The muzzle sits on the
 * barrel's centre line, at the model's farthest extent along that axis on the barrel's side.
 */
public final class MuzzleLocator {
	private MuzzleLocator() {}

	/** The muzzle in item-model units, or {@code null} when the bone has no geometry at all. */
	public static Vector3f find(GeoBone bone) {
		List<float[]> bounds = new ArrayList<>();
		for (GeoCube cube : bone.getCubes()) {
			float[] box = boundsOf(cube);
			if (box != null) {
				bounds.add(box);
			}
		}
		if (bounds.isEmpty()) {
			return null;
		}
		// The barrel is the longest box on the gun, and its longest axis is the firing axis.
		float[] barrel = bounds.get(0);
		float longest = -1;
		int axis = 0;
		for (float[] box : bounds) {
			for (int a = 0; a < 3; a++) {
				float length = box[a + 3] - box[a];
				if (length > longest) {
					longest = length;
					barrel = box;
					axis = a;
				}
			}
		}
		// The direction is decided by which side of the centre of mass the barrel is on.
		float[] mass = centreOfMass(bounds);
		float barrelCentre = (barrel[axis] + barrel[axis + 3]) * 0.5f;
		// A barrel centred exactly on the centre of mass points the positive way.
		float sign = barrelCentre - mass[axis] >= 0 ? 1 : -1;
		float reach = Float.NEGATIVE_INFINITY;
		for (float[] box : bounds) {
			// For the negative side this takes -min, so sign * reach gives back the lowest
			// coordinate along the axis.
			reach = Math.max(reach, sign > 0 ? box[axis + 3] : -box[axis]);
		}
		Vector3f muzzle = new Vector3f(
				(barrel[0] + barrel[3]) * 0.5f,
				(barrel[1] + barrel[4]) * 0.5f,
				(barrel[2] + barrel[5]) * 0.5f);
		// Only the firing axis moves to the model's outer extent; the other two stay on the
		// barrel's centre line.
		muzzle.setComponent(axis, sign * reach);
		return muzzle;
	}

	private static float[] boundsOf(GeoCube cube) {
		float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
				-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		boolean any = false;
		for (GeoQuad quad : cube.quads()) {
			// Quads can be null and are skipped.
			if (quad == null) {
				continue;
			}
			for (GeoVertex vertex : quad.vertices()) {
				Vector3f p = vertex.position();
				for (int a = 0; a < 3; a++) {
					box[a] = Math.min(box[a], p.get(a));
					box[a + 3] = Math.max(box[a + 3], p.get(a));
				}
				any = true;
			}
		}
		// A cube with no vertices returns null and is left out of every calculation.
		return any ? box : null;
	}

	private static float[] centreOfMass(List<float[]> bounds) {
		float[] sum = new float[3];
		float total = 0;
		for (float[] box : bounds) {
			// A floor on the volume, so flat boxes still carry some weight.
			float volume = Math.max(1e-6f, (box[3] - box[0]) * (box[4] - box[1]) * (box[5] - box[2]));
			for (int a = 0; a < 3; a++) {
				sum[a] += (box[a] + box[a + 3]) * 0.5f * volume;
			}
			total += volume;
		}
		for (int a = 0; a < 3; a++) {
			sum[a] /= total;
		}
		return sum;
	}
}
