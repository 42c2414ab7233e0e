/* Stand-in for Minecraft's DrawContext (intermediary class_332): records the texts and fills it is given (with screen position and colour), and counts sprites. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * Draws nothing, unlike Minecraft's DrawContext, which renders: here texts, tooltips and fills are
 * only recorded and sprites only counted, for report() to list. A fill keeps its first corner
 * moved through the current matrix, but its size stays x2 minus x1 by y2 minus y1, untransformed
 * and possibly negative, where the real fill swaps reversed corners and transforms both. Tooltips
 * keep only their line strings, not where they were drawn, and the shader colour only decides
 * whether a sprite counts as tinted.
 */
public class class_332 {
    /** One text drawn: where on screen, in what colour. */
    public record Text(String text, int x, int y, int color) {
    }

    private final class_4587 matrices = new class_4587();
    public final List<Text> texts = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();
    private final List<String> fills = new ArrayList<>();
    public int sprites;
    /** Sprites drawn while the shader colour was not opaque white. */
    public int tintedSprites;
    private final float[] shaderColor = {1F, 1F, 1F, 1F};

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        // Nothing is really drawn, so neither the client nor the vertex consumers are kept.
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = matrices.method_23760().method_23761().transformPosition(x, y, 0F, new Vector3f());
        // Like the font renderer, a colour without alpha bits is drawn opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        texts.add(new Text(text, Math.round(at.x), Math.round(at.y), argb));
        return x + renderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_51439(renderer, text, x, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    /** Word-wrapped text, one line per {@code width} pixels. */
    public void method_51440(class_327 renderer, class_2561 text, int x, int y, int width, int color) {
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && renderer.method_1727(next) > width) {
                method_51433(renderer, line.toString(), x, y, color, false);
                y += renderer.field_2000;
                line.setLength(0);
                line.append(word);
            } else {
                line.setLength(0);
                line.append(next);
            }
        }
        if (line.length() > 0) {
            method_51433(renderer, line.toString(), x, y, color, false);
        }
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f from = matrices.method_23760().method_23761().transformPosition(x1, y1, 0F, new Vector3f());
        fills.add(String.format("fill %d,%d size %dx%d colour #%08X", Math.round(from.x), Math.round(from.y), x2 - x1, y2 - y1, color));
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    private void sprite() {
        sprites++;
        if (shaderColor[0] != 1F || shaderColor[1] != 1F || shaderColor[2] != 1F || shaderColor[3] != 1F) {
            tintedSprites++;
        }
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        sprite();
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        sprite();
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        sprite();
    }

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        List<String> strings = new ArrayList<>();
        for (class_2561 line : lines) {
            strings.add(line.getString());
        }
        tooltips.add(strings);
    }

    /** What was drawn, one line each: texts, tooltips, fills, then the counts. */
    public List<String> report() {
        List<String> lines = new ArrayList<>();
        for (Text text : texts) {
            lines.add(String.format("text \"%s\" at %d,%d colour #%08X", text.text(), text.x(), text.y(), text.color()));
        }
        for (List<String> tooltip : tooltips) {
            lines.add("tooltip " + tooltip);
        }
        lines.addAll(fills);
        lines.add("fills " + fills.size() + ", sprites " + sprites + " (" + tintedSprites + " tinted)");
        return lines;
    }
}
