/* Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): the partial tick of the frame being drawn. */
package net.minecraft;

public class class_9779 {
    private float tickDelta;

    public float method_60637(boolean ignoreFreeze) {
        // ignoreFreeze is unused here; the game's counter takes it into account.
        return tickDelta;
    }

    public void set(float tickDelta) {
        this.tickDelta = tickDelta;
    }
}
