/*
 * Keeps one bullet's path with prefix-summed distances and, each frame, draws the stretch between
 * a moving head and tail as a camera-facing ribbon. Ticks times style speed give the distance
 * travelled; render clips the path to the window from travelled minus tailLength up to travelled,
 * resamples its ends with pointAt, and emitBand builds two quad strips. isFinished turns true once
 * the tail has passed the last point.
 */
package com.midadex.roostersratchetguns.client.trail;

import com.midadex.roostersratchetguns.core.TrailStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * One fired bullet's trail: an ordered list of world points, shown as a bright ribbon whose head
 * runs from the first point to the last with the tail following {@code tailLength} behind, fading
 * and thinning toward the tail — you watch the round travel rather than a line stretching instantly.
 *
 * <p>The ribbon is an outer-glow band and a brighter core band, drawn as vertex-coloured quads.
 * Point distances are prefix-summed so any position along the path can be found by distance.
 */
final class Trail {

    private final List<class_243> points;
    /**
     * cumulative[i] is the path length from the first point to point i; index 0 stays 0.
     */
    private final double[] cumulative;
    private final double length;
    private final TrailStyle style;
    private int ageTicks;

    Trail(List<class_243> points, TrailStyle style) {
        this.points = List.copyOf(points);
        this.style = style;
        this.cumulative = new double[points.size()];
        double acc = 0;
        for (int i = 1; i < points.size(); i++) {
            acc += points.get(i - 1).method_1022(points.get(i));
            cumulative[i] = acc;
        }
        this.length = acc;
    }

    void tick() {
        ageTicks++;
    }

    boolean isFinished() {
        if (length <= 1e-4) {
            return true;
        }
        double travelled = (double) ageTicks * style.speed();
        // Example: with speed 10, tailLength 20 and length 50, the trail finishes at ageTicks 7,
        // when 70 minus 20 reaches 50.
        return travelled - style.tailLength() >= length;
    }

    void render(class_4587.class_4665 pose, class_4588 consumer, class_243 camera, float partialTick) {
        double travelled = (ageTicks + partialTick) * style.speed();
        // Example: speed 10, tailLength 20, ageTicks 3 and partialTick 0.5 give travelled 35, head
        // 35 and tail 15. Once the head stops at length, the tail keeps advancing, so the window
        // shrinks.
        double head = Math.min(length, travelled);
        double tail = Math.max(0, travelled - style.tailLength());
        if (head - tail < 1e-4) {
            return;
        }

        List<class_243> ribbon = new ArrayList<>();
        List<Float> along = new ArrayList<>();
        ribbon.add(pointAt(tail).method_1020(camera));
        along.add(0f);
        // Only interior points strictly inside the window are kept; the resampled ends stand in
        // for the rest, and along holds each vertex's fraction from 0 at the tail to 1 at the
        // head.
        for (int i = 1; i < points.size() - 1; i++) {
            if (cumulative[i] > tail && cumulative[i] < head) {
                ribbon.add(points.get(i).method_1020(camera));
                along.add((float) ((cumulative[i] - tail) / (head - tail)));
            }
        }
        ribbon.add(pointAt(head).method_1020(camera));
        along.add(1f);

        emitBand(consumer, pose, ribbon, along, style.halfWidth(), style.outer(), style.alpha(), 0.0);
        // The core band is narrower, more opaque (alpha plus 60, capped at 255) and nudged 0.002
        // toward the camera so it sits in front of the glow.
        emitBand(consumer, pose, ribbon, along, style.halfWidth() * 0.35f, style.core(),
                Math.min(255, style.alpha() + 60), 0.002);
    }

    private class_243 pointAt(double distance) {
        // Finds the first point whose cumulative distance is at least distance. Past the end it
        // returns the last point, and a zero-length segment yields its start.
        int segment = 1;
        while (segment < points.size() && distance > cumulative[segment]) {
            segment++;
        }
        if (segment >= points.size()) {
            return points.get(points.size() - 1);
        }
        double span = cumulative[segment] - cumulative[segment - 1];
        double t = span < 1e-9 ? 0.0 : (distance - cumulative[segment - 1]) / span;
        return points.get(segment - 1).method_35590(points.get(segment), t);
    }

    private static void emitBand(class_4588 consumer, class_4587.class_4665 pose, List<class_243> ribbon,
                                 List<Float> along, float halfWidth, int rgb, int peakAlpha, double towardCamera) {
        int n = ribbon.size();
        if (n < 2) {
            return;
        }
        class_243[] left = new class_243[n];
        class_243[] right = new class_243[n];
        int[] alpha = new int[n];
        for (int i = 0; i < n; i++) {
            class_243 p = ribbon.get(i);
            class_243 tangent = ribbon.get(Math.min(i + 1, n - 1)).method_1020(ribbon.get(Math.max(i - 1, 0)));
            // Points are camera-relative, so crossing the tangent with the view ray gives a
            // sideways axis that keeps the band facing the camera. When the two are parallel,
            // world up and then the x axis are used instead.
            class_243 side = tangent.method_1036(p);
            if (side.method_1027() < 1e-9) {
                side = tangent.method_1036(new class_243(0, 1, 0));
            }
            side = side.method_1027() < 1e-9 ? new class_243(1, 0, 0) : side.method_1029();
            float t = along.get(i);
            // Width grows from 10 percent at the tail to full at the head.
            double width = halfWidth * class_3532.method_16439(t, 0.1f, 1.0f);
            // p runs from the camera to the vertex, so its unit vector times -towardCamera moves
            // the centre toward the viewer.
            class_243 lift = p.method_1027() < 1e-9 ? class_243.field_1353
                    : p.method_1029().method_1021(-towardCamera);
            class_243 centre = p.method_1019(lift);
            left[i] = centre.method_1019(side.method_1021(width));
            right[i] = centre.method_1020(side.method_1021(width));
            // Squaring the fraction fades the tail quickly: at t = 0.5, alpha is a quarter of the
            // peak.
            alpha[i] = Math.round(peakAlpha * t * t);
        }
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        for (int i = 1; i < n; i++) {
            quad(consumer, pose, left[i - 1], right[i - 1], right[i], left[i], r, g, b, alpha[i - 1], alpha[i]);
        }
    }

    private static void quad(class_4588 consumer, class_4587.class_4665 pose, class_243 l0, class_243 r0,
                             class_243 r1, class_243 l1, int r, int g, int b, int aNear, int aFar) {
        vertex(consumer, pose, l0, r, g, b, aNear);
        vertex(consumer, pose, r0, r, g, b, aNear);
        vertex(consumer, pose, r1, r, g, b, aFar);
        vertex(consumer, pose, l1, r, g, b, aFar);
        // The four corners are repeated in reverse order, so each segment gets a quad of both
        // windings.
        vertex(consumer, pose, l1, r, g, b, aFar);
        vertex(consumer, pose, r1, r, g, b, aFar);
        vertex(consumer, pose, r0, r, g, b, aNear);
        vertex(consumer, pose, l0, r, g, b, aNear);
    }

    private static void vertex(class_4588 consumer, class_4587.class_4665 pose, class_243 p, int r, int g, int b,
                               int a) {
        consumer.method_56824(pose, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350)
                .method_1336(r, g, b, a);
    }
}
