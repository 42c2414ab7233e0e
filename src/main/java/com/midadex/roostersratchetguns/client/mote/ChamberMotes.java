package com.midadex.roostersratchetguns.client.mote;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.solbevan.atlasvfx.FxPainter;
import dev.solbevan.atlasvfx.FxPass;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;

/**
 * The motes shown in a ratchetgun's chamber: one {@link MoteChamber} per {@link MoteKind}, ticked on the client tick
 * and painted at the gem bone's pose captured during the model's render.
 */
public final class ChamberMotes {

    /** The bone the motes are painted at. */
    public static final String MOTE_BONE = "mote";

    /**
     * Chambers are created lazily on first capture or paintRound and are only emptied, never
     * removed, by clear.
     */
    private static final Map<MoteKind, MoteChamber> CHAMBERS = new EnumMap<>(MoteKind.class);

    /** The gem captured by this frame's bone callback; drawn and cleared by {@link #flush}. */
    @Nullable
    private static Pending pending;

    /** Client ticks counted while a level is loaded and the game is not paused. */
    private static int ticks;

    private ChamberMotes() {
    }

    /** The mote kind of the round loaded in {@code stack}, or {@code null} if it is not a ratchetgun. */
    @Nullable
    public static MoteKind kindOf(@Nullable class_1799 stack) {
        // Only ratchetgun stacks get a kind; an empty bullet slot passes null on to MoteKind.of.
        return stack != null && stack.method_7909() instanceof RatchetgunItem
                ? MoteKind.of(RatchetgunItem.resolvedOf(stack).bullet().orElse(null))
                : null;
    }

    // ----- tick -----

    public static void tick(class_310 client) {
        // Without a loaded level, every pool and any pending gem are dropped so nothing carries
        // over into the next world.
        if (client.field_1687 == null) {
            clear();
            return;
        }

        // While paused, neither the tick count nor the pools advance, so motes freeze in place
        // instead of vanishing.
        if (client.method_1493()) {
            return;
        }

        // Drives draw time (ticks + partial) and InfernoMote's beat, so it must only advance on
        // unpaused ticks.
        ticks++;

        for (MoteChamber chamber : CHAMBERS.values()) {
            chamber.tick();
        }
    }

    static int ticks() {
        return ticks;
    }

    public static void clear() {
        for (MoteChamber chamber : CHAMBERS.values()) {
            chamber.pool.clear();
        }

        pending = null;
    }

    // ----- render -----

    /** A new frame of the model is starting: forget any gem left over from the last one. */
    public static void begin() {
        pending = null;
    }

    /**
     * Per-bone render callback. For the mote bone of a ratchetgun, records the bone's pivot pose and the round's
     * colours so that {@link #flush} can paint the chamber there.
     */
    public static void capture(@Nullable class_1799 stack, GeoBone bone, class_4587 poseStack, float charge) {
        if (!MOTE_BONE.equals(bone.getName())) {
            return;
        }

        MoteKind kind = kindOf(stack);

        if (kind == null) {
            return;
        }

        // Bone pivots are in model pixels; dividing by 16 converts to blocks, so a pivot of 8
        // becomes 0.5.
        Matrix4f pose = new Matrix4f(poseStack.method_23760().method_23761())
                .translate(bone.getPivotX() / 16F, bone.getPivotY() / 16F, bone.getPivotZ() / 16F);
        Facing facing = Facing.of(pose);

        if (facing == null) {
            // A degenerate pose gives no camera-facing basis; the gem is simply not drawn this frame.
            return;
        }

        AmmoDef round = RatchetgunItem.resolvedOf(stack).bullet().orElse(null);
        TrailStyle trail = round == null ? TrailStyle.DEFAULT : round.trail().orElse(TrailStyle.DEFAULT);

        // The chamber is marked seen before pending is set, so its pool keeps spawning even if
        // flush never runs this frame.
        MoteChamber chamber = CHAMBERS.computeIfAbsent(kind, MoteChamber::new);
        // Alpha is masked off so only the 24-bit RGB is stored.
        chamber.seen(charge, trail.outer() & 0xFFFFFF, trail.core() & 0xFFFFFF);

        // Only the last mote bone captured in a frame survives; an earlier capture is overwritten.
        pending = new Pending(chamber, pose, facing, charge);
    }

    /** Paints the gem captured this frame, if any, and clears it. */
    public static void flush(class_4597 buffers) {
        // Pending is taken and cleared before painting, so a gem is drawn at most once per
        // capture.
        Pending pending = ChamberMotes.pending;
        ChamberMotes.pending = null;

        if (pending != null) {
            paint(pending.chamber, pending.pose, pending.facing, pending.charge, buffers);
        }
    }

    /** Paints a round's chamber at full charge into the given pose, with the given colours. */
    public static void paintRound(MoteKind kind, Matrix4f pose, int outer, int core, class_4597 buffers) {
        Facing facing = Facing.of(pose);

        if (facing == null) {
            return;
        }

        MoteChamber chamber = CHAMBERS.computeIfAbsent(kind, MoteChamber::new);
        // Marks the chamber seen at full charge, which also keeps its pool spawning while this
        // round keeps being painted.
        chamber.seen(1F, outer, core);

        paint(chamber, pose, facing, 1F, buffers);
    }

    private static void paint(MoteChamber chamber, Matrix4f pose, Facing facing, float charge,
                              class_4597 buffers) {
        // The partial tick is added to ticks so animation moves smoothly between client ticks.
        float partial = class_310.method_1551().method_60646().method_60637(false);

        MoteView view = new MoteView(
                facing.facing(), facing.right(), facing.up(), facing.normal(),
                ticks + partial, charge, chamber.outer, chamber.core);

        // The design and the pool are drawn together, one pass at a time, in the painter's pass order.
        FxPainter painter = FxPainter.world(buffers, pose, facing.facing(), class_243.field_1353);

        // Design and pool share each pass, so blending order stays consistent across both.
        for (FxPass pass : FxPass.ordered()) {
            painter.begin(pass);
            chamber.design.draw(painter, view);
            // Full-bright packed light so the motes glow regardless of surrounding light.
            chamber.pool.draw(painter, null, false, partial, 0xF000F0);
        }

        painter.finish();
    }

    /** The camera-facing basis in the pose's local space. */
    private record Facing(Quaternionf facing, Vector3f right, Vector3f up, Vector3f normal) {

        /** The basis for {@code pose}, or {@code null} if the pose cannot be inverted. */
        @Nullable
        static Facing of(Matrix4f pose) {
            Matrix3f toEye = new Matrix3f(new Matrix4f(RenderSystem.getModelViewMatrix()).mul(pose));

            // A near-zero determinant means the pose squashes a dimension and cannot be inverted.
            if (Math.abs(toEye.determinant()) < 1e-12F) {
                return null;
            }

            Matrix3f fromEye = toEye.invert(new Matrix3f());

            // Screen right and up, brought back into the pose's local space.
            Vector3f right = fromEye.transform(new Vector3f(1, 0, 0)).normalize();
            Vector3f up = fromEye.transform(new Vector3f(0, 1, 0)).normalize();
            // Cross of the screen right and up in local space, so the normal points along the view
            // axis.
            Vector3f normal = new Vector3f(right).cross(up).normalize();

            // Re-orthogonalise up against right and normal.
            up = new Vector3f(normal).cross(right).normalize();

            // The columns are right, up and normal, so the quaternion rotates local axes onto the
            // screen basis.
            Matrix3f frame = new Matrix3f(right, up, normal);

            return new Facing(frame.getNormalizedRotation(new Quaternionf()), right, up, normal);
        }
    }

    private record Pending(MoteChamber chamber, Matrix4f pose, Facing facing, float charge) {
    }
}
