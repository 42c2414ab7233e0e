/* Stand-in for atlasvfx's FxStyle: an effect palette (glow and hot colours) with the mote recipes effects throw. */
package dev.solbevan.atlasvfx;

public record FxStyle(int glow, int hot, MoteRecipe debris, MoteRecipe accent, MoteRecipe wisp, MoteRecipe falling,
                      FxSprite flare, int flareTint, boolean flareLit) {
}
