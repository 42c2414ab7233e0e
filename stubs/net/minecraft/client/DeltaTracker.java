/* Stand-in for Minecraft's DeltaTracker under its mojmap name (NeoForge's view of class_9779): the same tick counter, read by mojmap names. */
package net.minecraft.client;

import net.minecraft.class_9779;

public final class DeltaTracker {
    private final class_9779 counter;

    public DeltaTracker(class_9779 counter) {
        this.counter = counter;
    }

    public float getGameTimeDeltaPartialTick(boolean ignoreFreeze) {
        return counter.method_60637(ignoreFreeze);
    }
}
