/* Stand-in for atlasvfx's FxBlend: how a primitive blends, and so which pass draws it. */
package dev.solbevan.atlasvfx;

public enum FxBlend {
    EMISSIVE(FxPass.ADDITIVE), GLOW(FxPass.ADDITIVE), LIT(FxPass.CUTOUT);

    final FxPass pass;

    FxBlend(FxPass pass) {
        this.pass = pass;
    }
}
