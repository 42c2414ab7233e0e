/* Stand-in for Minecraft's ProjectileUtil (intermediary class_1675): the nearest entity a segment passes through. */
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    /** getEntityCollision with the usual 0.3 margin */
    public static class_3966 method_18077(class_1937 world, class_1297 entity, class_243 min, class_243 max,
                                          class_238 box, Predicate<class_1297> predicate) {
        return method_37226(world, entity, min, max, box, predicate, 0.3f);
    }

    /**
     * getEntityCollision: of the entities other than {@code entity} in {@code box} matching the predicate, the one
     * whose box grown by {@code margin} the segment enters first; null when none.
     */
    public static class_3966 method_37226(class_1937 world, class_1297 entity, class_243 min, class_243 max,
                                          class_238 box, Predicate<class_1297> predicate, float margin) {
        double best = Double.MAX_VALUE;
        class_1297 found = null;
        class_243 at = null;
        for (class_1297 candidate : world.method_8333(entity, box, predicate)) {
            Optional<class_243> hit = candidate.method_5829().method_1014(margin).method_992(min, max);
            if (hit.isPresent()) {
                double distance = min.method_1025(hit.get());
                if (distance < best) {
                    best = distance;
                    found = candidate;
                    at = hit.get();
                }
            }
        }
        return found == null ? null : new class_3966(found, at);
    }
}
