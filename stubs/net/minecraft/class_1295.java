/* Stand-in for Minecraft's AreaEffectCloudEntity (intermediary class_1295): a lingering cloud that hands its effects to those inside. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1295 extends class_1297 {
    private class_1844 potionContents = new class_1844(java.util.Optional.empty(), java.util.Optional.empty(), java.util.List.of());
    private final Map<class_1297, Integer> affectedEntities = new HashMap<>();
    private float radius = 3.0f;
    private float radiusOnUse;
    private float radiusGrowth;
    private int duration = 600;
    private int waitTime = 20;
    private static final int REAPPLICATION_DELAY = 20;
    private class_1309 owner;

    public class_1295(class_1299<? extends class_1295> type, class_1937 world) {
        super(type, world);
    }

    public class_1295(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6083, world);
        method_5814(x, y, z);
    }

    public void method_5607(class_1309 owner) {
        this.owner = owner;
    }

    public void method_5603(float radius) {
        this.radius = class_3532.method_15363(radius, 0.0f, 32.0f);
    }

    public void method_5609(float radiusOnUse) {
        this.radiusOnUse = radiusOnUse;
    }

    public void method_5595(int waitTime) {
        this.waitTime = waitTime;
    }

    public void method_5604(int duration) {
        this.duration = duration;
    }

    public void method_5596(float radiusGrowth) {
        this.radiusGrowth = radiusGrowth;
    }

    /** setPotionContents */
    public void method_57280(class_1844 contents) {
        this.potionContents = contents;
    }

    @Override
    public float method_17681() {
        return radius * 2.0f;
    }

    /**
     * tick (server): gone after wait + duration; waits, then grows or shrinks, and every 5 ticks gives its effects
     * to living entities within the radius that have not had them in the last 20 ticks, shrinking by radiusOnUse.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) {
            return;
        }
        if (field_6012 >= waitTime + duration) {
            method_31472();
            return;
        }
        if (field_6012 < waitTime) {
            return;
        }
        if (radiusGrowth != 0.0f) {
            // Growth adds straight to the field here, so the radius can pass 32; vanilla passes
            // the grown radius through setRadius, which caps it at 32.
            radius += radiusGrowth;
            if (radius < 0.5f) {
                method_31472();
                return;
            }
        }
        if (field_6012 % 5 != 0) {
            return;
        }
        affectedEntities.entrySet().removeIf(entry -> field_6012 >= entry.getValue());
        if (potionContents.comp_2380().isEmpty()) {
            affectedEntities.clear();
            return;
        }
        // Vanilla also skips entities that are not affected by splash potions; this stub does not.
        for (class_1309 living : method_37908().method_8390(class_1309.class, method_5829(), e -> !e.method_7325())) {
            if (affectedEntities.containsKey(living)) continue;
            double dx = living.method_23317() - method_23317();
            double dz = living.method_23321() - method_23321();
            if (dx * dx + dz * dz > radius * radius) continue;
            affectedEntities.put(living, field_6012 + REAPPLICATION_DELAY);
            // Only the custom effects are handed out here; vanilla also gives the effects of the
            // contents' potion.
            for (class_1293 effect : potionContents.comp_2380()) {
                living.method_6092(new class_1293(effect));
            }
            if (radiusOnUse != 0.0f) {
                radius += radiusOnUse;
                if (radius < 0.5f) {
                    method_31472();
                    return;
                }
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" radius %.2f effects ", radius) + potionContents.comp_2380();
    }
}
