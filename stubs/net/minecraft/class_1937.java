/* Stand-in for Minecraft's World (intermediary class_1937): blocks in a map over a flat stone world, entities in a list, ray clip, sounds. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.Out;

public abstract class class_1937 implements class_1922 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;

    /** isClient */
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_5321<class_1937> key;
    private final class_5455 registries;
    private final class_8109 damageSources;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    /**
     * Every entity query below scans this whole list, unlike Minecraft, which looks entities up by
     * chunk section.
     */
    private final List<class_1297> entities = new ArrayList<>();
    protected long time;

    protected class_1937(class_5321<class_1937> key, class_5455 registries, boolean isClient) {
        this.key = key;
        this.registries = registries;
        this.field_9236 = isClient;
        this.damageSources = new class_8109(registries);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_7699 method_45162() {
        return class_7701.field_40182;
    }

    /** getTime: ticks since the world began */
    public long method_8510() {
        return time;
    }

    // ---- blocks

    private static class_2680 flat(int y) {
        // Stone fills y -64 through -1 and air lies everywhere else, unlike Minecraft's generated
        // chunks; blocks holds only the positions that differ from this, so every read falls back
        // to it.
        return (y < 0 && y >= BOTTOM_Y ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : flat(pos.method_10264());
    }

    /** setBlockState(pos, state, flags): false when nothing changed or the position is outside the world */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // flags is ignored: unlike Minecraft, no neighbour updates, client syncing or block-entity
        // work happen here, and only the stored state changes.
        if (!method_8477(pos) || method_8320(pos).equals(state)) {
            return false;
        }
        class_2338 key = pos.method_10062();
        if (state.equals(flat(pos.method_10264()))) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** Stand-in only: the blocks that differ from the flat world. */
    public Map<class_2338, class_2680> changedBlocks() {
        return Collections.unmodifiableMap(blocks);
    }

    /** isChunkLoaded(pos): the whole world is always loaded; only the height limits apply */
    public boolean method_8477(class_2338 pos) {
        return pos.method_10264() >= BOTTOM_Y && pos.method_10264() < TOP_Y;
    }

    /**
     * Height of a block's shape within its cell, 0 for none: snow layers collide at one layer less than they show,
     * everything else that is not air is a full cube.
     */
    private static double shapeHeight(class_2680 state, boolean outline) {
        if (state.method_26215()) return 0.0;
        if (state.method_26204() instanceof class_2488) {
            int layers = state.method_11654(class_2488.field_11518);
            return (outline ? layers : layers - 1) / 8.0;
        }
        return 1.0;
    }

    /** canPlace(state, pos, context): a shape that would overlap a living entity may not be placed */
    public boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) {
        // context is ignored here, whereas Minecraft passes it to the block's collision shape.
        double height = shapeHeight(state, false);
        if (height <= 0.0) return true;
        class_238 box = new class_238(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + 1, pos.method_10264() + height, pos.method_10260() + 1);
        return method_8333(null, box, e -> e instanceof class_1309 && !e.method_7325()).isEmpty();
    }

    /**
     * Stand-in only: how far a box may move along one axis (0 x, 1 y, 2 z) before meeting a block's collision box.
     */
    public double clipMovement(class_238 box, int axis, double amount) {
        if (Math.abs(amount) < 1.0E-7) return 0.0;
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        double[] lo = min.clone();
        double[] hi = max.clone();
        if (amount > 0) hi[axis] += amount; else lo[axis] += amount;
        for (int x = (int) Math.floor(lo[0]) - 1; x <= (int) Math.floor(hi[0]); x++) {
            for (int y = (int) Math.floor(lo[1]) - 1; y <= (int) Math.floor(hi[1]); y++) {
                for (int z = (int) Math.floor(lo[2]) - 1; z <= (int) Math.floor(hi[2]); z++) {
                    double height = shapeHeight(method_8320(new class_2338(x, y, z)), false);
                    if (height <= 0.0) continue;
                    double[] bMin = {x, y, z};
                    double[] bMax = {x + 1, y + height, z + 1};
                    boolean overlaps = true;
                    for (int other = 0; other < 3; other++) {
                        if (other != axis && (max[other] <= bMin[other] + 1.0E-7 || min[other] >= bMax[other] - 1.0E-7)) {
                            overlaps = false;
                        }
                    }
                    if (!overlaps) continue;
                    if (amount > 0 && bMin[axis] >= max[axis] - 1.0E-7) {
                        amount = Math.min(amount, bMin[axis] - max[axis]);
                    } else if (amount < 0 && bMax[axis] <= min[axis] + 1.0E-7) {
                        amount = Math.max(amount, bMax[axis] - min[axis]);
                    }
                }
            }
        }
        return amount;
    }

    /**
     * raycast: walks the cells the segment crosses in order and clips against each block's shape (collider or
     * outline); a miss reports the end point.
     */
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.method_17750();
        class_243 to = context.method_17747();
        // Only the start, end and shape type of the context are read, so fluids are never hit,
        // unlike Minecraft, where the context's fluid handling can stop the ray on water or lava.
        boolean outline = context.shapeType() == class_3959.class_3960.field_17559;
        double dx = to.field_1352 - from.field_1352, dy = to.field_1351 - from.field_1351, dz = to.field_1350 - from.field_1350;
        if (dx * dx + dy * dy + dz * dz > 1.0E-14) {
            int x = (int) Math.floor(from.field_1352), y = (int) Math.floor(from.field_1351), z = (int) Math.floor(from.field_1350);
            int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
            double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
            double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
            double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
            double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.field_1352 : from.field_1352 - x);
            double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.field_1351 : from.field_1351 - y);
            double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.field_1350 : from.field_1350 - z);
            while (true) {
                class_3965 hit = clipBlock(new class_2338(x, y, z), from, to, outline);
                if (hit != null) return hit;
                if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                    if (tMaxX > 1.0) break;
                    x += stepX;
                    tMaxX += tDeltaX;
                } else if (tMaxY < tMaxZ) {
                    if (tMaxY > 1.0) break;
                    y += stepY;
                    tMaxY += tDeltaY;
                } else {
                    if (tMaxZ > 1.0) break;
                    z += stepZ;
                    tMaxZ += tDeltaZ;
                }
            }
        }
        class_243 back = from.method_1020(to);
        return class_3965.method_17778(to, class_2350.method_10142(back.field_1352, back.field_1351, back.field_1350),
                class_2338.method_49638(to));
    }

    private class_3965 clipBlock(class_2338 pos, class_243 from, class_243 to, boolean outline) {
        double height = shapeHeight(method_8320(pos), outline);
        if (height <= 0.0) return null;
        class_238 box = new class_238(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + 1, pos.method_10264() + height, pos.method_10260() + 1);
        class_243 delta = to.method_1020(from);
        class_243 nudged = from.method_1019(delta.method_1021(0.001));
        if (box.method_1006(nudged)) {
            return new class_3965(nudged, class_2350.method_10142(delta.field_1352, delta.field_1351, delta.field_1350).method_10153(), pos, true);
        }
        double[] o = {from.field_1352, from.field_1351, from.field_1350};
        double[] d = {delta.field_1352, delta.field_1351, delta.field_1350};
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        double tEnter = 0.0, tExit = 1.0;
        int enterAxis = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (o[i] < min[i] || o[i] > max[i]) return null;
                continue;
            }
            double t1 = (min[i] - o[i]) / d[i], t2 = (max[i] - o[i]) / d[i];
            double near = Math.min(t1, t2), far = Math.max(t1, t2);
            if (near > tEnter) {
                tEnter = near;
                enterAxis = i;
            }
            tExit = Math.min(tExit, far);
            if (tEnter > tExit) return null;
        }
        if (enterAxis < 0) return null;
        class_2350 side = switch (enterAxis) {
            case 0 -> d[0] > 0 ? class_2350.field_11039 : class_2350.field_11034;
            case 1 -> d[1] > 0 ? class_2350.field_11033 : class_2350.field_11036;
            default -> d[2] > 0 ? class_2350.field_11043 : class_2350.field_11035;
        };
        return new class_3965(from.method_35590(to, tEnter), side, pos, false);
    }

    // ---- entities

    /** spawnEntity: joins the world's entity list */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    /** iterateEntities: every entity in the world, players included */
    public Iterable<class_1297> method_27909() {
        return Collections.unmodifiableList(entities);
    }

    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) {
            if (entity.method_5628() == id) return entity;
        }
        return null;
    }

    /** getOtherEntities: entities (other than {@code except}) whose boxes meet {@code box} */
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(entity)) {
                out.add(entity);
            }
        }
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box)) {
                T cast = type.cast(entity);
                if (predicate.test(cast)) out.add(cast);
            }
        }
        return out;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && !player.method_31481()) players.add(player);
        }
        return players;
    }

    /** Stand-in only: ticks every entity once (age, then tick) and drops the removed ones. */
    protected void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (entity.method_31481()) continue;
            entity.method_22862();
            entity.field_6012++;
            entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }

    // ---- what players see and hear

    /** sendEntityStatus: an entity event for clients; worlds without clients have no one to tell */
    public void method_8421(class_1297 entity, byte status) {
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        // Only the sound id, volume and pitch are printed; source, position and category are
        // ignored, whereas Minecraft sends the sound to players near the position.
        Out.print(String.format("sound %s %.2f %.2f", sound.method_14833(), volume, pitch));
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }
}
