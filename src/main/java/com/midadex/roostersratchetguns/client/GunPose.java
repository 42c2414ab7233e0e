/*
 * Poses the gun model between two static shapes taken from the baked "empty" and "full"
 * animations, interpolating each bone linearly. apply calls refresh first, which re-reads both
 * animations only when the cached baked-animation object changes identity, so a resource reload is
 * picked up and otherwise the parsed maps are reused. The shared static fields are replaced
 * together on each refresh.
 */
package com.midadex.roostersratchetguns.client;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;

import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.keyframe.BoneAnimation;
import software.bernie.geckolib.animation.keyframe.Keyframe;
import software.bernie.geckolib.animation.state.BoneSnapshot;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.math.MathValue;
import software.bernie.geckolib.loading.object.BakedAnimations;

/**
 * The gun's load shape, read from the "empty" and "full" animations.
 *
 * <p>Each bone's pose is its first keyframe; the rest are ignored.
 */
final class GunPose {
	private static final class_2960 ANIMATIONS = RoostersRatchetguns.id("animations/ratchetgun.animation.json");
	private static final String EMPTY = "empty";
	private static final String FULL = "full";

	/** A bone's static transform, indexed x, y, z. */
	record Transform(float[] rotation, float[] position, float[] scale) {
		/**
		 * Zero rotation and position with unit scale; used for a bone named in only one of the two
		 * animations.
		 */
		static final Transform REST = new Transform(new float[3], new float[3], new float[]{1f, 1f, 1f});
	}

	private static BakedAnimations loadedFrom;
	private static Map<String, Transform> empty = Map.of();
	private static Map<String, Transform> full = Map.of();
	/**
	 * Union of bone names from both animations, and the only bones apply touches.
	 */
	private static Set<String> bones = Set.of();

	private GunPose() {}

	/** Blend the loaded shape onto each bone; {@code 1} is fully loaded, {@code 0} empty. */
	static void apply(BakedGeoModel model, float amount) {
		refresh();
		// Empty when the animation file is absent or names no bones, leaving the model as it is.
		if (bones.isEmpty()) {
			return;
		}
		for (String name : bones) {
			// Bones named in the animations but absent from this model are skipped.
			model.getBone(name).ifPresent(bone -> blend(bone,
					empty.getOrDefault(name, Transform.REST),
					full.getOrDefault(name, Transform.REST),
					amount));
		}
	}

	private static void blend(GeoBone bone, Transform from, Transform to, float t) {
		// Rotation is an offset on the rest pose; position and scale are set absolutely.
		BoneSnapshot initial = bone.getInitialSnapshot();
		bone.setRotX(initial.getRotX() + lerp(from.rotation[0], to.rotation[0], t));
		bone.setRotY(initial.getRotY() + lerp(from.rotation[1], to.rotation[1], t));
		bone.setRotZ(initial.getRotZ() + lerp(from.rotation[2], to.rotation[2], t));
		bone.setPosX(lerp(from.position[0], to.position[0], t));
		bone.setPosY(lerp(from.position[1], to.position[1], t));
		bone.setPosZ(lerp(from.position[2], to.position[2], t));
		bone.setScaleX(lerp(from.scale[0], to.scale[0], t));
		bone.setScaleY(lerp(from.scale[1], to.scale[1], t));
		bone.setScaleZ(lerp(from.scale[2], to.scale[2], t));
	}

	private static float lerp(float a, float b, float t) {
		// Example: a=0, b=10, t=0.25 gives 2.5; t outside 0..1 extrapolates past either pose.
		return a + (b - a) * t;
	}

	private static void refresh() {
		BakedAnimations current = GeckoLibCache.getBakedAnimations().get(ANIMATIONS);
		// Identity comparison; a missing entry equals the initial null loadedFrom, so nothing is
		// read until the file appears.
		if (current == loadedFrom) {
			return;
		}
		loadedFrom = current;
		empty = current == null ? Map.of() : read(current.getAnimation(EMPTY));
		full = current == null ? Map.of() : read(current.getAnimation(FULL));
		Set<String> names = new HashSet<>(empty.keySet());
		names.addAll(full.keySet());
		bones = names;
	}

	/**
	 * Keyed by bone name; a second BoneAnimation for the same name overwrites the first. A null
	 * animation gives an empty map.
	 */
	static Map<String, Transform> read(Animation animation) {
		Map<String, Transform> poses = new HashMap<>();
		if (animation == null) {
			return poses;
		}
		for (BoneAnimation bone : animation.boneAnimations()) {
			poses.put(bone.boneName(), new Transform(
					firstKeyframes(bone.rotationKeyFrames().xKeyframes(),
							bone.rotationKeyFrames().yKeyframes(),
							bone.rotationKeyFrames().zKeyframes(), 0f),
					firstKeyframes(bone.positionKeyFrames().xKeyframes(),
							bone.positionKeyFrames().yKeyframes(),
							bone.positionKeyFrames().zKeyframes(), 0f),
					firstKeyframes(bone.scaleKeyFrames().xKeyframes(),
							bone.scaleKeyFrames().yKeyframes(),
							bone.scaleKeyFrames().zKeyframes(), 1f)));
		}
		return poses;
	}

	private static float[] firstKeyframes(List<Keyframe<MathValue>> x, List<Keyframe<MathValue>> y,
			List<Keyframe<MathValue>> z, float rest) {
		return new float[]{first(x, rest), first(y, rest), first(z, rest)};
	}

	private static float first(List<Keyframe<MathValue>> frames, float rest) {
		// An axis with no keyframes takes the rest value (0 for rotation and position, 1 for
		// scale); otherwise the first keyframe's end value is used.
		return frames.isEmpty() ? rest : (float) frames.get(0).endValue().get();
	}
}
