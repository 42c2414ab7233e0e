/* Stand-in for atlasvfx's FxPainter: paints effect primitives in passes; here each visible primitive is counted by kind, not drawn. */
package dev.solbevan.atlasvfx;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_243;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class FxPainter {
    private static final Map<String, Integer> PAINTED = new TreeMap<>();
    private FxPass pass;

    private FxPainter() {
    }

    /** A painter into world buffers at {@code pose}, facing the camera with {@code facing}, positions relative to {@code origin}. */
    public static FxPainter world(class_4597 buffers, Matrix4f pose, Quaternionf facing, class_243 origin) {
        return new FxPainter();
    }

    /** Primitives painted since the last drain, by kind (glow, band, ring, petal, sprite). */
    public static synchronized Map<String, Integer> drain() {
        Map<String, Integer> copy = new TreeMap<>(PAINTED);
        PAINTED.clear();
        return copy;
    }

    /** Only primitives whose blend belongs to this pass are painted until the next begin. */
    public void begin(FxPass pass) {
        this.pass = pass;
    }

    public void finish() {
        pass = null;
    }

    private void paint(FxBlend blend, String kind, float size, float alpha) {
        if (blend.pass == pass && size > 0 && alpha > 0) {
            synchronized (FxPainter.class) {
                PAINTED.merge(kind, 1, Integer::sum);
            }
        }
    }

    /** A soft round glow. */
    public void glow(class_243 at, float radius, int rgb, float alpha) {
        paint(FxBlend.GLOW, "glow", radius, alpha);
    }

    /** A flat glowing disc in the plane the rotation turns +Z onto. */
    public void glow(class_243 at, Quaternionf plane, float radius, int rgb, float alpha) {
        paint(FxBlend.GLOW, "disc", radius, alpha);
    }

    /** A flat strip from a to b, facing along normal. */
    public void band(class_243 a, class_243 b, Vector3f normal, float width, int rgb, float alpha) {
        paint(FxBlend.GLOW, "band", width, alpha);
    }

    /** A thin ring in the plane the rotation turns +Z onto. */
    public void ring(class_243 centre, Quaternionf plane, float radius, float width, int rgb, float alpha) {
        paint(FxBlend.GLOW, "ring", radius * width, alpha);
    }

    /** A tapered petal from root along a direction, shaded from the tip colour to the base colour. */
    public void petal(class_243 root, Vector3f along, Vector3f across, float reach, float width, int tipRgb, int baseRgb, float alpha) {
        paint(FxBlend.GLOW, "petal", reach * width, alpha);
    }

    /** A camera-facing sprite quad; frame picks the texture, roll turns it. */
    public void sprite(FxBlend blend, FxSprite sprite, float age, int frame, boolean flip, class_243 at, float size, float roll,
                       int rgb, float alpha, int light, boolean crumb) {
        paint(blend, "sprite", size, alpha);
    }

    /** A sprite quad held at its own orientation instead of facing the camera. */
    public void sprite(FxBlend blend, FxSprite sprite, float age, int frame, boolean flip, class_243 at, Quaternionf orientation,
                       float size, float roll, int rgb, float alpha, int light, boolean crumb) {
        paint(blend, "sprite", size, alpha);
    }
}
