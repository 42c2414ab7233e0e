/* Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796): per-item cooldowns counted in this manager's ticks. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, int[]> entries = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) {
        return method_7905(item, 0.0f) > 0.0f;
    }

    /** getCooldownProgress: 1 just after set, falling to 0 */
    public float method_7905(class_1792 item, float tickDelta) {
        int[] entry = entries.get(item);
        if (entry == null) return 0.0f;
        float total = entry[1] - entry[0];
        float left = entry[1] - (tick + tickDelta);
        return class_3532.method_15363(left / total, 0.0f, 1.0f);
    }

    /** update: one tick passes; finished cooldowns are dropped */
    public void method_7903() {
        tick++;
        // Unlike Minecraft, expiry here does not call the removal hook.
        entries.values().removeIf(entry -> entry[1] <= tick);
    }

    public void method_7906(class_1792 item, int duration) {
        entries.put(item, new int[]{tick, tick + duration});
        method_7901(item, duration);
    }

    /** onCooldownUpdate(item, duration): where a server manager tells its client; nothing here */
    protected void method_7901(class_1792 item, int duration) {
    }

    /** onCooldownUpdate(item): removal */
    protected void method_7902(class_1792 item) {
    }
}
