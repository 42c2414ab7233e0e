package com.midadex.roostersratchetguns.client.trail;

import com.midadex.roostersratchetguns.client.MuzzleTracker;
import com.midadex.roostersratchetguns.core.TrailStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * The client's live trails and muzzle flashes.
 */
public final class TrailManager {

    private static final List<Trail> TRAILS = new ArrayList<>();

    private TrailManager() {
    }

    /** Registers a bullet's swept path (world positions) for rendering. */
    public static void add(List<class_243> points, TrailStyle style) {
        // A single point has no length to draw, so such paths are never stored.
        if (points.size() >= 2) {
            TRAILS.add(new Trail(points, style));
        }
    }

    /** Advances live trails/flashes and discards finished ones. */
    public static void tick() {
        MuzzleFlash.tick();
        // Each trail is advanced and then checked in one pass, so a trail finishing this tick is
        // removed right away.
        TRAILS.removeIf(trail -> {
            trail.tick();
            return trail.isFinished();
        });
    }

    /** Drops every effect. */
    public static void clear() {
        MuzzleFlash.clear();
        TRAILS.clear();
    }

    /** Draws every ribbon into one shared buffer. */
    public static void render(class_4587 poseStack, class_243 camera, float partialTick) {
        // A world frame is being projected this very frame: let MuzzleTracker know.
        MuzzleTracker.noteWorldProjection();
        // Muzzle flashes draw regardless of whether any bullet trails are live.
        MuzzleFlash.render(poseStack, camera, partialTick);
        // Trails use a separate untextured buffer, which is skipped when there are no trails.
        if (TRAILS.isEmpty()) {
            return;
        }
        class_4597.class_4598 buffers = class_310.method_1551().method_22940().method_23000();
        class_1921 type = class_1921.method_23593();
        class_4588 consumer = buffers.getBuffer(type);
        for (Trail trail : TRAILS) {
            trail.render(poseStack.method_23760(), consumer, camera, partialTick);
        }
        // Ends the batch so this frame's ribbons draw now, within the same camera pose as the
        // flashes.
        buffers.method_22994(type);
    }
}
