/* Stand-in for atlasvfx's FxAnchor: what anchored motes follow. */
package dev.solbevan.atlasvfx;

import net.minecraft.class_243;

public interface FxAnchor {
    /** While false, the motes anchored here die. */
    boolean held();

    boolean inView();

    class_243 position(float tickDelta);
}
