/*
 * Builds temporary frost on the ground after a surface frost burst and removes it later. cascade
 * works out target cells at call time and only queues them, with game-time due ticks, in a static
 * in-memory list. tick places each queued block once its level's time reaches it, and every
 * SCAN_INTERVAL server ticks it runs expire on every level. Each block actually placed is recorded
 * with its expiry in per-level saved data, written by method_75 and read by load, so removal
 * survives a restart while queued placements do not.
 */
package com.midadex.roostersratchetguns.shot;

import com.midadex.roostersratchetguns.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2488;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * A deterministic frost cascade on a hard surface: a wavefront of frost layers marches along the ground in
 * the bullet's heading, and an ice wall rises where it stops. Every placed block is recorded with an expiry
 * and cleaned up automatically.
 */
public final class FrozenTerrain extends class_18 {
    /**
     * This is the storage key that of passes to the level's data manager.
     */
    private static final String NAME = "roosters_ratchetguns_frozen_terrain";
    private static final int STEP_DELAY = 2;        // ticks between wavefront steps
    /**
     * Lifetimes are game ticks counted from placement: 120 for frost layers and 220 for wall ice.
     */
    private static final int SNOW_LIFETIME = 120;
    private static final int WALL_LIFETIME = 220;
    /**
     * expire runs only on server ticks that are a multiple of this, so removal can trail expiry by
     * up to nine ticks.
     */
    private static final int SCAN_INTERVAL = 10;
    /**
     * The budget is shared between the wavefront and the wall, but only the wall loop stops on it.
     * Every frost step still goes in, and each one uses up part of the wall's allowance.
     */
    private static final int MAX_PLACEMENTS_PER_BURST = 48;

    /**
     * A queued block: its dimension, cell and state, the game time at which tick may place it, and
     * its lifetime once placed.
     */
    private record Pending(class_5321<class_1937> dimension, class_2338 pos, class_2680 state,
                           long placeAt, int lifetime) {
    }

    /**
     * pos is the packed long form of the position that expire unpacks, and block is the registry
     * id compared against the world at expiry.
     */
    private record Placed(long pos, long expiry, class_2960 block) {
    }

    /**
     * This list is static and never saved: it holds queued placements for every dimension and is
     * lost on restart or clearPending.
     */
    private static final List<Pending> PENDING = new ArrayList<>();

    private final List<Placed> placed = new ArrayList<>();

    private FrozenTerrain() {
    }

    public static class_18.class_8645<FrozenTerrain> factory() {
        return new class_18.class_8645<>(FrozenTerrain::new, FrozenTerrain::load, null);
    }

    private static FrozenTerrain load(class_2487 tag, class_7225.class_7874 registries) {
        FrozenTerrain data = new FrozenTerrain();
        // Reads the list of compound entries (NBT type 10) under placed; entries whose block id
        // does not parse are dropped.
        for (class_2520 entry : tag.method_10554("placed", 10)) {
            class_2487 compound = (class_2487) entry;
            class_2960 block = class_2960.method_12829(compound.method_10558("block"));
            if (block != null) {
                data.placed.add(new Placed(compound.method_10537("pos"), compound.method_10537("expiry"), block));
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Placed entry : placed) {
            class_2487 compound = new class_2487();
            compound.method_10544("pos", entry.pos);
            compound.method_10544("expiry", entry.expiry);
            compound.method_10582("block", entry.block.toString());
            list.add(compound);
        }
        tag.method_10566("placed", list);
        return tag;
    }

    private static FrozenTerrain of(class_3218 level) {
        return level.method_17983().method_17924(factory(), NAME);
    }

    /**
     * Grows a frost cascade along {@code heading} (a horizontal direction) starting near {@code at}: up to
     * {@code length} frost-layer steps with a side wall {@code height} ice blocks tall and {@code width} wide.
     */
    public static void cascade(class_3218 level, class_243 at, class_243 heading, int length, int width, int height) {
        class_243 forward = new class_243(heading.field_1352, 0.0, heading.field_1350);
        // Shots whose horizontal component is under 0.2 (squared 0.04), which means nearly
        // vertical, make no cascade.
        if (forward.method_1027() < 0.04) {
            return;
        }
        forward = forward.method_1029();
        class_2338 start = class_2338.method_49638(at);
        // The starting floor is searched from one block above the impact down to three below; if
        // none is found, nothing is scheduled.
        class_2338 floor = findFloor(level, start, 1, 3);
        if (floor == null) {
            return;
        }
        long now = level.method_8510();
        int budget = MAX_PLACEMENTS_PER_BURST;
        int step = 0;

        // The wavefront: the next floor cell one metre out along the heading, following slopes up or down.
        class_243 origin = class_243.method_24955(floor);
        class_2338 last = floor;
        for (int i = 1; i <= length; i++) {
            // Each step samples the point i blocks along forward from the floor and starts its
            // search at the previous cell's height. This lets the wavefront climb one block or
            // drop two per step, and the first gap ends it.
            class_2338 column = findFloor(level,
                    class_2338.method_49637(origin.field_1352 + forward.field_1352 * i, last.method_10264(), origin.field_1350 + forward.field_1350 * i),
                    1, 2);
            if (column == null) {
                break;
            }
            last = column;
            step = i;
            // The layer property is min(4, i), so steps 1 to 3 get values 1 to 3 and every later
            // step gets 4.
            class_2680 snow = ModBlocks.FROST_LAYER.get().method_9564().method_11657(class_2488.field_11518, Math.min(4, i));
            // Step i is due i × STEP_DELAY ticks from now, so step 3 lands 6 ticks after the
            // burst.
            schedule(level, column, snow, now + (long) i * STEP_DELAY, SNOW_LIFETIME);
            budget--;
        }

        // The wall: ice stacks along the locally-perpendicular cells at the wavefront.
        class_243 across = new class_243(-forward.field_1350, 0.0, forward.field_1352);
        class_243 wallCentre = class_243.method_24955(last);
        // The wall is due one delay after the last frost step. If no step succeeded, it rises at
        // the floor cell two ticks after the burst.
        long wallAt = now + (long) (step + 1) * STEP_DELAY;
        // Offsets span width cells centred on the wavefront, with the extra cell on the positive
        // side for even widths. Width 3 gives -1..1, width 4 gives -1..2, and width 0 still gives
        // the single offset 0.
        for (int offset = -((width - 1) / 2); offset <= (width / 2); offset++) {
            class_2338 base = findFloor(level,
                    class_2338.method_49637(wallCentre.field_1352 + across.field_1352 * offset, last.method_10264(), wallCentre.field_1350 + across.field_1350 * offset),
                    1, 1);
            if (base == null) {
                continue;
            }
            // Each layer is due one tick after the one below, so the wall rises from the bottom up
            // until the budget runs out. For example, length 10 leaves 38, and width 3 with height
            // 4 then uses 12.
            for (int layer = 0; layer < height && budget > 0; layer++) {
                schedule(level, base.method_10086(layer), ModBlocks.FROST_ICE.get().method_9564(), wallAt + layer, WALL_LIFETIME);
                budget--;
            }
            if (budget <= 0) {
                break;
            }
        }
    }

    /** The first empty cell with a solid floor within {@code up}..{@code -down} of {@code around}. */
    private static class_2338 findFloor(class_3218 level, class_2338 around, int up, int down) {
        // The scan runs top down, so the highest qualifying cell wins. That cell must pass the
        // emptiness check, and the block under it must pass method_26206 for its upward face.
        for (int dy = up; dy >= -down; dy--) {
            class_2338 pos = around.method_10086(dy);
            class_2338 below = pos.method_10074();
            if (level.method_8320(pos).method_26215() && level.method_8320(below).method_26206(level, below, class_2350.field_11036)) {
                return pos;
            }
        }
        return null;
    }

    private static void schedule(class_3218 level, class_2338 pos, class_2680 state, long placeAt, int lifetime) {
        PENDING.add(new Pending(level.method_27983(), pos.method_10062(), state, placeAt, lifetime));
    }

    // --- ticking -----------------------------------------------------------------------------------

    public static void tick(MinecraftServer server) {
        if (!PENDING.isEmpty()) {
            Iterator<Pending> it = PENDING.iterator();
            while (it.hasNext()) {
                Pending pending = it.next();
                class_3218 level = server.method_3847(pending.dimension);
                // A dimension that no longer resolves drops its queued blocks.
                if (level == null) {
                    it.remove();
                    continue;
                }
                // Entries are removed before placing, so a placement that fails is never retried.
                if (level.method_8510() >= pending.placeAt) {
                    it.remove();
                    place(level, pending);
                }
            }
        }
        if (server.method_3780() % SCAN_INTERVAL == 0) {
            for (class_3218 level : server.method_3738()) {
                expire(level);
            }
        }
    }

    private static void place(class_3218 level, Pending pending) {
        class_2338 pos = pending.pos;
        // Placement is skipped when method_8477 fails for the cell, the cell is no longer empty,
        // or method_8628 rejects the state. Skipped blocks are never recorded, so expire only
        // handles cells that were actually set here.
        if (!level.method_8477(pos) || !level.method_8320(pos).method_26215()
                || !level.method_8628(pending.state, pos, class_3726.method_16194())) {
            return;
        }
        level.method_8652(pos, pending.state, 3);
        FrozenTerrain data = of(level);
        // Expiry counts from the actual placement time, not from the scheduled time.
        data.placed.add(new Placed(pos.method_10063(), level.method_8510() + pending.lifetime,
                class_7923.field_41175.method_10221(pending.state.method_26204())));
        // Marking the data changed makes the new record part of the next save.
        data.method_80();
        level.method_14199(class_2398.field_28013, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                pos.method_10260() + 0.5, 6, 0.3, 0.3, 0.3, 0.02);
        level.method_8396(null, pos, class_3417.field_27851, class_3419.field_15245, 0.5f, 1.2f);
    }

    private static void expire(class_3218 level) {
        FrozenTerrain data = of(level);
        if (data.placed.isEmpty()) {
            return;
        }
        long now = level.method_8510();
        boolean changed = false;
        Iterator<Placed> it = data.placed.iterator();
        while (it.hasNext()) {
            Placed entry = it.next();
            if (entry.expiry > now) {
                continue;
            }
            class_2338 pos = class_2338.method_10092(entry.pos);
            // Unloaded blocks stay recorded until their chunk is loaded again.
            if (!level.method_8477(pos)) {
                continue;
            }
            class_2680 state = level.method_8320(pos);
            // Only melt what is still exactly what we placed - never someone's building.
            if (class_7923.field_41175.method_10221(state.method_26204()).equals(entry.block)) {
                level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                level.method_14199(class_2398.field_28013, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5, 8, 0.3, 0.3, 0.3, 0.03);
            }
            // Once its chunk is loaded and it has expired, the record is dropped, whether or not
            // the block was still there to remove.
            it.remove();
            changed = true;
        }
        // The data is marked changed only when a record was actually dropped.
        if (changed) {
            data.method_80();
        }
    }

    /** Forget everything pending. */
    public static void clearPending() {
        // Only queued placements are cleared; blocks already placed keep their saved records and
        // still expire.
        PENDING.clear();
    }
}
