package com.midadex.roostersratchetguns.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_811;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.joml.Vector3f;
import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Remembers where the muzzle of a held gun was last drawn, in view space, so effects can start
 * at it.
 */
public final class MuzzleTracker {

    /**
     * Only a bone with exactly this name is treated as carrying the muzzle; capture ignores every
     * other bone.
     */
    public static final String MUZZLE_BONE = "bb_main";
    /** How long a remembered muzzle stays usable after it was last drawn. */
    private static final long MAX_AGE_MS = 500;

    /** How long a remembered stack's muzzle is kept after it was last drawn. */
    private static final long KEEP_MS = 2000;

    private static final Logger LOGGER = LogUtils.getLogger();
    /** {@code -Droosters_ratchetguns.debugMuzzle=true}: log which frame split the renderer makes. */
    private static final boolean DEBUG = Boolean.getBoolean("roosters_ratchetguns.debugMuzzle");
    /**
     * Null until the first debug check, so the first result is always logged; after that only
     * changes are logged.
     */
    private static Boolean lastSplitWasVanilla;

    /**
     * Cache key for located: the muzzle point is searched again only when a different bone object
     * arrives.
     */
    private static GeoBone locatedBone;
    private static Vector3f located;
    /**
     * Single slot for the local main hand in first person, separate from the per-stack list so the
     * view can read it without a stack.
     */
    private static Sample firstPerson;

    /**
     * handM11 is zero for third-person samples, which turns off the projection rescale in
     * viewToWorldOffset.
     */
    private record Sample(Vector3f view, float handM11, class_243 cameraPos, Quaternionf cameraRotation,
                          long millis) {}

    private MuzzleTracker() {
    }

    public static void capture(class_1799 stack, class_811 context, GeoBone bone,
                               class_4587 poseStack) {
        if (stack == null || context == null || bone == null
                || !MUZZLE_BONE.equals(bone.getName())) return;
        // The two first-person contexts (one per hand) and the two third-person ones are the only
        // ones sampled; GUI, ground and fixed draws return early.
        boolean firstPerson = context == class_811.field_4322
                || context == class_811.field_4321;
        boolean thirdPerson = context == class_811.field_4320
                || context == class_811.field_4323;
        if (!firstPerson && !thirdPerson) return;

        class_310 minecraft = class_310.method_1551();
        if (firstPerson) {
            if (minecraft.field_1724 == null) return;
            // Only the main hand's first-person draw is tracked.
            class_811 mainHand = minecraft.field_1724.method_6068() == class_1306.field_6183
                    ? class_811.field_4322
                    : class_811.field_4321;
            if (context != mainHand) return;
        }

        if (bone != locatedBone) {
            locatedBone = bone;
            located = MuzzleLocator.find(bone);
        }
        // A failed search is cached too, so the same bone returns here each frame without
        // searching again.
        if (located == null) return; // no muzzle point found on this bone

        class_4184 camera = minecraft.field_1773.method_19418();
        if (DEBUG && firstPerson) logSplit(camera);

        // The camera pose is stored with the sample because third-person origins are rebuilt from
        // it later, not from the current camera.
        Sample sample = new Sample(
                viewSpace(poseStack.method_23760().method_23761(), RenderSystem.getModelViewMatrix(), located),
                firstPerson ? RenderSystem.getProjectionMatrix().m11() : 0F,
                camera.method_19326(), new Quaternionf(camera.method_23767()),
                class_156.method_658());
        if (firstPerson) MuzzleTracker.firstPerson = sample;
        remember(stack, sample);
    }

    /**
     * Logs, whenever it changes, whether the first-person model-view matrix is just the camera's
     * rotation (the vanilla split) - the thing {@link #viewToWorldOffset} relies on.
     */
    private static void logSplit(class_4184 camera) {
        // The conjugate of the camera rotation is what a pure-rotation model-view matrix holds.
        Matrix4f expected = new Matrix4f().rotation(new Quaternionf(camera.method_23767()).conjugate());
        Matrix4f actual = RenderSystem.getModelViewMatrix();
        float worst = 0F;
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                worst = Math.max(worst, Math.abs(actual.get(column, row) - expected.get(column, row)));
            }
        }
        // Element differences under 0.001 still count as the vanilla split, allowing for float
        // rounding.
        boolean vanilla = worst < 1.0E-3F;
        if (lastSplitWasVanilla == null || lastSplitWasVanilla != vanilla) {
            lastSplitWasVanilla = vanilla;
            LOGGER.info("[muzzle] first-person hand is drawn with {} (model-view differs from the "
                            + "camera rotation by {})",
                    vanilla ? "the vanilla split: the camera's rotation is in the model-view matrix"
                            : "a NON-vanilla split: the model-view matrix is not the camera's rotation"
                                    + " (another mod changes the hand)",
                    String.format("%.4f", worst));
        }
    }

    /**
     * Call while the scene is drawn through the world projection, so first-person hand samples can
     * be rescaled to it.
     */
    public static void noteWorldProjection() {
        // Must run during the world pass; until it does worldM11 stays 0 and first-person samples
        // are not rescaled.
        worldM11 = RenderSystem.getProjectionMatrix().m11();
    }

    /** Vertical scale (m11) of the last noted world projection. */
    private static float worldM11;

    private static void remember(class_1799 stack, Sample sample) {
        long now = sample.millis();
        // Pruning happens on every write, so the list holds only live stacks seen in the last
        // KEEP_MS (2000 ms).
        BY_STACK.removeIf(old -> old.stack.get() == null || now - old.sample.millis() > KEEP_MS);
        for (Remembered entry : BY_STACK) {
            // Entries are matched by identity, not equality, so two equal stacks held by different
            // entities stay apart.
            if (entry.stack.get() == stack) { entry.sample = sample; return; }
        }
        BY_STACK.add(new Remembered(stack, sample));
    }

    /** A hand's muzzle, held weakly so a dropped stack can be collected; the sample is replaced. */
    private static final class Remembered {
        final WeakReference<class_1799> stack;
        Sample sample;

        Remembered(class_1799 stack, Sample sample) {
            this.stack = new WeakReference<>(stack);
            this.sample = sample;
        }
    }

    private static final List<Remembered> BY_STACK = new ArrayList<>();

    /** Whether {@code shooter} is the local player looking through their own eyes. */
    public static boolean isFirstPersonView(class_1309 shooter) {
        class_310 minecraft = class_310.method_1551();
        return shooter != null && shooter == minecraft.field_1724
                && minecraft.field_1690.method_31044().method_31034();
    }

    /**
     * Returns the muzzle's world position, or {@link Optional#empty()} when no fresh sample exists
     * for the shooter.
     *
     * <p>In the shooter's own first-person view the sample is rescaled to the world projection and
     * rotated by the current camera; otherwise it is rotated by the camera recorded with the sample
     * and placed relative to that camera's position.
     */
    public static Optional<class_243> originOf(class_1309 shooter) {
        Sample sample = sampleFor(shooter);
        if (sample == null) return Optional.empty();
        if (isFirstPersonView(shooter)) {
            // Undo the hand's projection scale, then rotate into world.
            class_4184 camera = class_310.method_1551().field_1773.method_19418();
            // The current camera is used so the origin follows camera turns made since the hand
            // was drawn.
            Vector3f offset = viewToWorldOffset(sample.view(), sample.handM11(), worldM11, camera.method_23767());
            return Optional.of(camera.method_19326()
                    .method_1031(offset.x(), offset.y(), offset.z()));
        }
        // Zero scales skip the rescale, since third-person samples were drawn with the world
        // projection.
        Vector3f offset = viewToWorldOffset(sample.view(), 0F, 0F, sample.cameraRotation());
        return Optional.of(sample.cameraPos()
                .method_1031(offset.x(), offset.y(), offset.z()));
    }

    /**
     * The camera-relative offset of the local player's first-person muzzle, rotated by the current
     * camera. {@code null} when not in first person or the sample is missing or stale.
     */
    public static class_243 firstPersonOffset() {
        class_310 minecraft = class_310.method_1551();
        if (!isFirstPersonView(minecraft.field_1724)) return null;
        Sample sample = firstPerson;
        // Samples older than 500 ms are refused, so a hand no longer drawn yields null rather than
        // an old point.
        if (sample == null || class_156.method_658() - sample.millis() > MAX_AGE_MS) return null;
        Vector3f offset = viewToWorldOffset(sample.view(), sample.handM11(), worldM11,
                minecraft.field_1773.method_19418().method_23767());
        return new class_243(offset.x(), offset.y(), offset.z());
    }

    /**
     * The freshest muzzle for {@code shooter}: the first-person hand while looking through it, else
     * the sample remembered for its main-hand stack. Null when missing or older than
     * {@link #MAX_AGE_MS}.
     */
    private static Sample sampleFor(class_1309 shooter) {
        if (shooter == null) return null;
        Sample sample;
        if (isFirstPersonView(shooter)) {
            // The single first-person slot: the only live hand while looking through it.
            sample = firstPerson;
        } else {
            // The sample remembered for the shooter's main-hand stack.
            class_1799 held = shooter.method_6047();
            sample = null;
            for (Remembered entry : BY_STACK) {
                if (entry.stack.get() == held) { sample = entry.sample; break; }
            }
        }
        // The same 500 ms limit applies to both slots; entries kept longer by KEEP_MS are still
        // rejected here.
        if (sample == null || class_156.method_658() - sample.millis() > MAX_AGE_MS) return null;
        return sample;
    }

    /**
     * Rotates a view-space point into a world-space offset from the camera, first scaling x and y
     * by {@code handM11 / worldM11} when both are positive and differ.
     */
    public static Vector3f viewToWorldOffset(Vector3f view, float handM11, float worldM11,
                                              Quaternionfc rotation) {
        Vector3f plane = new Vector3f(view);
        // Example: handM11 1.5 and worldM11 1.2 give stretch 1.25, so view x 0.4 becomes 0.5.
        // Differences below 1e-5 are treated as equal.
        if (handM11 > 0F && worldM11 > 0F && Math.abs(handM11 - worldM11) >= 1.0E-5F) {
            float stretch = handM11 / worldM11;
            plane.x *= stretch;
            plane.y *= stretch;
        }
        return rotation.transform(plane);
    }

    /** Takes a bone-local point through the pose and model-view matrices into view space. */
    public static Vector3f viewSpace(Matrix4f pose, Matrix4f modelView, Vector3f muzzleBoneLocal) {
        // The intermediate is whatever space the pose matrix leads to; only the result after
        // model-view is view space.
        Vector3f posed = pose.transformPosition(muzzleBoneLocal, new Vector3f());
        return modelView.transformPosition(posed, new Vector3f());
    }
}
