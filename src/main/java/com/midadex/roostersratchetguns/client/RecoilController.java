/*
 * Sums recoil kicks in degrees and turns the local player's view by a share of what is still
 * outstanding on each tick, so one kick fades in over several ticks.
 */
package com.midadex.roostersratchetguns.client;

import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

public final class RecoilController {

    /** Fraction of the outstanding kick applied per tick. */
    private static final float SHARE_PER_TICK = 0.6F;
    /** Below this many degrees on both axes the remaining kick is dropped. */
    private static final float EPSILON = 0.01F;

    private static float pendingPitch;
    private static float pendingYaw;

    private RecoilController() {
    }

    public static void add(float pitch, float yaw) {
        pendingPitch += pitch;
        pendingYaw += yaw;
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        // With no player, the pending kick is discarded, so it cannot turn a player who appears
        // later.
        if (player == null) {
            pendingPitch = 0F;
            pendingYaw = 0F;
            return;
        }
        if (Math.abs(pendingPitch) < EPSILON && Math.abs(pendingYaw) < EPSILON) {
            pendingPitch = 0F;
            pendingYaw = 0F;
            return;
        }
        // A 5-degree pitch kick turns the view by 3, then 1.2, then 0.48 degrees, and so on.
        float appliedPitch = pendingPitch * SHARE_PER_TICK;
        float appliedYaw = pendingYaw * SHARE_PER_TICK;
        pendingPitch -= appliedPitch;
        pendingYaw -= appliedYaw;
        // Pitch is clamped to the -90 to 90 range, and yaw is left unclamped.
        player.method_36457(class_3532.method_15363(player.method_36455() - appliedPitch, -90F, 90F));
        player.method_36456(player.method_36454() + appliedYaw);
    }
}
