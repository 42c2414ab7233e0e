/* Stand-in for atlasvfx's FxShapes: the stock effects (pulse, explosion, nova, blast, cone, arc) and mote sprays, thrown as motes. */
package dev.solbevan.atlasvfx;

import java.util.Locale;
import java.util.Random;

import net.minecraft.class_243;

public final class FxShapes {
    public static final MoteRecipe SMOKE = new MoteRecipe(FxSprite.particleRun("big_smoke", 12), FxBlend.LIT, Motion.EMIT,
            0x505050, 0.3f, 30, 0.4f, 0.1f, 0.02f, -0.004f, 0.02f, false, false);

    private FxShapes() {
    }

    /** A played effect: where, how big, how strong (tier), and how many motes it throws at full density. */
    public record Shape(String kind, FxStyle style, class_243 at, class_243 toward, float size, int tier, long seed, int motes) {
        void spawn(FxWorld fx, FxDensity density) {
            Random random = new Random(seed);
            int n = Math.max(1, Math.round(motes * density.effective()));
            if (toward != null) {
                for (int i = 0; i < n; i++) {
                    fx.spawn(style.accent(), at.method_35590(toward, random.nextDouble()), class_243.field_1353, 1f);
                }
                return;
            }
            scatter(fx, style.debris(), at, size, n, random);
            scatter(fx, style.accent(), at, size, n / 2, random);
            scatter(fx, style.wisp(), at, size, n / 3, random);
            scatter(fx, style.falling(), at, size, n / 3, random);
        }

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s at %.2f %.2f %.2f size %.2f tier %d", kind, at.field_1352, at.field_1351,
                    at.field_1350, size, tier);
        }
    }

    public static Shape pulse(FxStyle style, class_243 at, float size, int tier) {
        return new Shape("pulse", style, at, null, size, tier, 0, 6 + 4 * tier);
    }

    public static Shape explosion(FxStyle style, class_243 at, float size, int tier, long seed) {
        return new Shape("explosion", style, at, null, size, tier, seed, 12 + 8 * tier);
    }

    public static Shape nova(FxStyle style, class_243 at, float size, int tier, long seed) {
        return new Shape("nova", style, at, null, size, tier, seed, 16 + 8 * tier);
    }

    public static Shape blast(FxStyle style, class_243 at, float size, int tier, long seed, boolean ground) {
        return new Shape(ground ? "ground blast" : "blast", style, at, null, size, tier, seed, 10 + 6 * tier);
    }

    /** A spray along {@code direction} within {@code angle} degrees, {@code length} blocks long. */
    public static Shape cone(FxStyle style, class_243 at, class_243 direction, float angle, float length, int tier, long seed) {
        class_243 end = at.method_1019(direction.method_1029().method_1021(length));
        return new Shape("cone " + Math.round(angle) + "deg", style, at, end, length, tier, seed, 10 + 5 * tier);
    }

    /** A jagged arc from {@code from} to {@code to} in {@code segments} pieces. */
    public static Shape arc(FxStyle style, class_243 from, class_243 to, int tier, long seed, int segments) {
        return new Shape("arc x" + segments, style, from, to, (float) from.method_1022(to), tier, seed, segments + 1);
    }

    public static void wisp(FxWorld fx, FxStyle style, class_243 at, float radius, int count, float density) {
        scatter(fx, style.wisp(), at, radius, Math.round(count * density), fx.random());
    }

    public static void smoke(FxWorld fx, class_243 at, float radius, int count, float density) {
        scatter(fx, SMOKE, at, radius, Math.round(count * density), fx.random());
    }

    public static void burst(FxWorld fx, FxStyle style, class_243 at, float radius, int count, long seed, FxDensity density) {
        scatter(fx, style.debris(), at, radius, Math.round(count * density.effective()), new Random(seed));
    }

    /** Motes of one recipe spread through a ball of the radius, drifting outward. */
    private static void scatter(FxWorld fx, MoteRecipe recipe, class_243 at, float radius, int count, Random random) {
        for (int i = 0; i < count; i++) {
            class_243 out = new class_243(random.nextDouble() - 0.5, random.nextDouble() - 0.5, random.nextDouble() - 0.5);
            fx.spawn(recipe, at.method_1019(out.method_1021(radius)), out.method_1021(0.05 * radius), 1f);
        }
    }
}
