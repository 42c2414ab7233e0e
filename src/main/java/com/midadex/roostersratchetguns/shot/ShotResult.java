package com.midadex.roostersratchetguns.shot;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;

/**
 * Everything one traced shot did: its path as segments (split where it bounced) and the
 * entities it struck.
 */
public record ShotResult(List<ShotResult.PathSegment> segments, List<ShotResult.Hit> hits) {
    /**
     * Why a segment ended; only BLOCK_BOUNCE is ever followed by another segment.
     */
    public enum End {
        MAX_RANGE,
        BLOCK_BOUNCE,
        BLOCK_STOP,
        ENTITY_STOP
    }

    /**
     * Start and end in world coordinates; the next segment starts just off the end's block face.
     */
    public record PathSegment(class_243 start, class_243 end, End reason) {}

    /** segmentIndex indexes into {@link ShotResult#segments()}; damage is already falloff-adjusted. */
    public record Hit(class_1297 target, class_243 position, int segmentIndex, float damage) {}
}
