package com.midadex.roostersratchetguns.client.trail;

import com.midadex.roostersratchetguns.core.TrailStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5819;

import org.joml.Matrix4f;

/**
 * 'fire_0'/'fire_1' sprite flashes at a gun's muzzle for {@value #LIFE} ticks: crossed jets along the
 * shot, a short back jet and camera-facing cards, gently expanding while fading.
 */
public final class MuzzleFlash {

    private static final int LIFE = 4;
    private static final class_2960 FIRE_0 = class_2960.method_60656("block/fire_0");
    private static final class_2960 FIRE_1 = class_2960.method_60656("block/fire_1");
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final List<MuzzleFlash> FLASHES = new ArrayList<>();

    private final class_243 origin;
    private final class_243 direction;
    private final float size;
    private final float[] tint;
    private final long seed;
    private final Supplier<class_243> follow;
    private int age;

    private MuzzleFlash(class_243 origin, class_243 direction, float size, float[] tint, long seed,
                        Supplier<class_243> follow) {
        this.origin = origin;
        this.direction = direction;
        this.size = size;
        this.tint = tint;
        this.seed = seed;
        // While follow returns a point, the flash is drawn there instead of at origin.
        this.follow = follow;
    }

    /**
     * A burst at {@code origin}, pointing along {@code direction}; {@code size} is in blocks.
     * The burst is biased toward {@code tint}'s outer colour; a null or default {@code tint} leaves it white.
     */
    public static void add(class_243 origin, class_243 direction, float size, TrailStyle tint) {
        add(origin, direction, size, tint, null);
    }

    /** As above, but the flash follows {@code follow} whenever it returns a point (else stays at {@code origin}). */
    public static void add(class_243 origin, class_243 direction, float size, TrailStyle tint,
                           Supplier<class_243> follow) {
        // A near-zero direction cannot be normalised, so such a burst is dropped rather than drawn
        // with no axis.
        if (direction.method_1027() < 1.0E-6) {
            return;
        }
        FLASHES.add(new MuzzleFlash(origin, direction.method_1029(), size, tintOf(tint),
                class_5819.method_43047().method_43055(), follow));
    }

    /**
     * The burst's colour: near-white with a faint {@link TrailStyle#outer()} tinge.
     */
    private static float[] tintOf(TrailStyle tint) {
        if (tint == null || tint.equals(TrailStyle.DEFAULT)) {
            return new float[] {1f, 1f, 1f};
        }
        int rgb = tint.outer();
        // Unpacks a 0xRRGGBB colour into 0 to 1 channels; any bits above the low 24 are ignored.
        float[] target = new float[] {((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f};
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            // 0.4 keeps the burst mostly white so it never reads as a coloured block mass.
            out[i] = class_3532.method_16439(0.4f, 1f, target[i]);
        }
        return out;
    }

    /** Advances every live flash, dropping those that have burned out. */
    public static void tick() {
        // age is incremented before the test, so a flash is drawn on ticks 0 to 3 and removed on
        // the fourth tick after it was added.
        FLASHES.removeIf(flash -> ++flash.age >= LIFE);
    }

    /** Drops every live flash. */
    public static void clear() {
        FLASHES.clear();
    }

    /** Draws all live flashes. Called inside the same camera-space pass as the trails. */
    public static void render(class_4587 pose, class_243 cam, float pt) {
        if (FLASHES.isEmpty()) {
            return;
        }
        class_310 mc = class_310.method_1551();
        Function<class_2960, class_1058> atlas = mc.method_1549(class_1059.field_5275);
        class_1058[] frames = new class_1058[] {
                atlas.apply(FIRE_0),
                atlas.apply(FIRE_1)
        };
        class_4597.class_4598 buffers = mc.method_22940().method_23000();
        class_1921 type = class_1921.method_42600(class_1059.field_5275);
        class_4588 consumer = buffers.getBuffer(type);
        for (MuzzleFlash flash : FLASHES) {
            flash.draw(pose, consumer, cam, pt, frames);
        }
        buffers.method_22994(type);
    }

    private void draw(class_4587 pose, class_4588 consumer, class_243 cam, float pt,
                      class_1058[] sprites) {
        // t runs 0 to 1 over the life, and partial tick smooths it between ticks; clamping keeps
        // the last frame from overshooting.
        float t = class_3532.method_15363((age + pt) / LIFE, 0f, 1f);
        // The sine's argument ends at three quarters of a half turn, so flare rises from 0.55 toward
        // about 1.55 and eases back only to about 1.26 by t = 1.
        float flare = 0.55f + class_3532.method_15374(t * 3.1415927f * 0.75f);
        float scale = size * flare * (1f - 0.35f * t);
        // Alpha falls as 1 - t², so it stays high early and drops fast near the end, e.g. 0.75 at
        // t = 0.5.
        float alpha = 1f - t * t;
        // Reseeding from the fixed seed every frame gives the same jet lengths, flips and card
        // angles each frame, so the flash does not flicker.
        class_5819 rng = class_5819.method_43049(seed);

        // A following flash takes its camera-relative position from follow; otherwise the origin
        // is made camera-relative here.
        class_243 followed = follow == null ? null : follow.get();
        class_243 o = followed != null ? followed : origin.method_1020(cam);

        // Two perpendiculars frame the star, built to whatever axis the shot actually runs.
        class_243 right = Math.abs(direction.field_1351) > 0.95 ? new class_243(1, 0, 0)
                : direction.method_1036(new class_243(0, 1, 0)).method_1029();
        // Right and up are unit vectors perpendicular to the shot and to each other, so the
        // crossed jets stay square to it.
        class_243 up = right.method_1036(direction).method_1029();

        // Two crossed main jets form the fire body.
        for (int r = 0; r < 2; r++) {
            class_243 blade = (r == 0) ? right : up;
            float length = (0.95f + rng.method_43057() * 0.35f) * scale;
            jet(pose, consumer, o, direction, blade, 0.30f * scale, length, sprites[r], rng.method_43056(), alpha, 1.0f);
        }
        // Two shorter, dimmer diagonal jets fill the gaps between them.
        for (int r = 0; r < 2; r++) {
            // The diagonals sit at 45 degrees between the main jets, and they use the other sprite
            // frame so the two sets differ.
            class_243 blade = (r == 0) ? right.method_1019(up).method_1029() : right.method_1020(up).method_1029();
            float length = (0.55f + rng.method_43057() * 0.25f) * scale;
            jet(pose, consumer, o, direction, blade, 0.22f * scale, length, sprites[1 - r], rng.method_43056(), alpha,
                    0.8f);
        }
        // A short back-lobe gives the flash depth from behind.
        jet(pose, consumer, o, direction.method_1021(-1), right, 0.16f * scale, 0.28f * scale, sprites[0], false, alpha,
                0.6f);

        // Camera-facing cards keep the flash visible when the jets are seen nose-on.
        class_243 toCam = o.method_1021(-1).method_1029();
        // Looking straight up or down makes this cross product vanish, hence the x-axis fallback
        // below.
        class_243 camRight = toCam.method_1036(new class_243(0, 1, 0));
        if (camRight.method_1027() < 1.0E-6) {
            camRight = new class_243(1, 0, 0);
        }
        camRight = camRight.method_1029();
        class_243 camUp = camRight.method_1036(toCam).method_1029();
        for (int r = 0; r < 3; r++) {
            float a = rng.method_43057() * 3.1415927f * 2f;
            float rad = (0.22f + rng.method_43057() * 0.14f) * scale;
            billboard(pose, consumer, o, camRight, camUp, a, rad, sprites[r % 2], rng.method_43056(), alpha * 0.9f, 1.0f,
                    false);
        }
        // Bright near-white core during the first part of the flash's life.
        if (t < 0.55f) {
            // The core fades from full to zero over the first 0.55 of the life, e.g. 0.5 strength
            // at t = 0.275.
            float core = 1.0f - t / 0.55f;
            billboard(pose, consumer, o, camRight, camUp, rng.method_43057() * 3.1415927f, 0.13f * scale,
                    sprites[0], false, core, 1.0f, true);
        }
    }

    /**
     * One fire jet: a single quad running {@code length} along {@code axis}, spanning {@code half}
     * to either side along {@code width}.
     */
    private void jet(class_4587 pose, class_4588 consumer, class_243 base, class_243 axis, class_243 width,
                     float half, float length, class_1058 sprite, boolean flipU, float alpha, float brighten) {
        class_243 tip = base.method_1019(axis.method_1021(length));
        class_243 w = width.method_1021(half);
        quad(pose, consumer, base.method_1020(w), base.method_1019(w), tip.method_1019(w), tip.method_1020(w), sprite,
                flipU, alpha, brighten, false);
    }

    /** A small camera-facing card centred on {@code base}, rotated by {@code angle} and sized by {@code radius}. */
    private void billboard(class_4587 pose, class_4588 consumer, class_243 base, class_243 camRight, class_243 camUp,
                           float angle, float radius, class_1058 sprite, boolean flipU, float alpha,
                           float brighten, boolean whiteCore) {
        float cos = class_3532.method_15362(angle) * radius;
        float sin = class_3532.method_15374(angle) * radius;
        class_243 dir = camRight.method_1021(cos).method_1019(camUp.method_1021(sin));
        class_243 perp = camUp.method_1021(cos).method_1020(camRight.method_1021(sin));
        quad(pose, consumer, base.method_1020(dir).method_1020(perp), base.method_1019(dir).method_1020(perp),
                base.method_1019(dir).method_1019(perp), base.method_1020(dir).method_1019(perp), sprite, flipU,
                alpha, brighten, whiteCore);
    }

    private void quad(class_4587 pose, class_4588 consumer, class_243 l0, class_243 r0, class_243 r1, class_243 l1,
                      class_1058 sprite, boolean flipU, float alpha, float brighten, boolean whiteCore) {
        float u0 = flipU ? sprite.method_4577() : sprite.method_4594();
        float u1 = flipU ? sprite.method_4594() : sprite.method_4577();
        float v0 = sprite.method_4593();
        float v1 = sprite.method_4575();
        // The white core ignores tint and brighten; other quads take the tint scaled by brighten,
        // clamped below to 255.
        float fr = whiteCore ? 1f : tint[0] * brighten;
        float fg = whiteCore ? 0.95f : tint[1] * brighten;
        float fb = whiteCore ? 0.75f : tint[2] * brighten;
        int r = class_3532.method_15340((int) (fr * 255), 0, 255);
        int g = class_3532.method_15340((int) (fg * 255), 0, 255);
        int b = class_3532.method_15340((int) (fb * 255), 0, 255);
        // Values above 1 from brighten or below 0 are clamped into the 0 to 255 byte range.
        int a = class_3532.method_15340((int) (alpha * 255), 0, 255);
        Matrix4f mat = pose.method_23760().method_23761();
        vertex(consumer, mat, pose, l0, u0, v1, r, g, b, a);
        vertex(consumer, mat, pose, r0, u1, v1, r, g, b, a);
        vertex(consumer, mat, pose, r1, u1, v0, r, g, b, a);
        vertex(consumer, mat, pose, l1, u0, v0, r, g, b, a);
    }

    private static void vertex(class_4588 consumer, Matrix4f mat, class_4587 pose, class_243 p, float u, float v,
                               int r, int g, int b, int a) {
        // Full-bright light and the default overlay keep the flash lit the same in darkness.
        consumer.method_22918(mat, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350)
                .method_1336(r, g, b, a)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(FULL_BRIGHT)
                .method_60831(pose.method_23760(), 0f, 1f, 0f);
    }
}
