/* Stand-in for atlasvfx's FxPass: the draw passes, lit cutout first, then additive. */
package dev.solbevan.atlasvfx;

import java.util.List;

public enum FxPass {
    CUTOUT, ADDITIVE;

    public static List<FxPass> ordered() {
        return List.of(values());
    }
}
