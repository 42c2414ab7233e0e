/* Stand-in for atlasvfx's MoteRecipe: what a mote looks like and how it moves and lives. */
package dev.solbevan.atlasvfx;

/** size in blocks, life in ticks, rate = sprite frames a tick, radius/speed for orbit and burst, gravity a tick, spin radians a tick. */
public record MoteRecipe(FxSprite sprite, FxBlend blend, Motion motion, int tint, float size, int life, float rate,
                         float radius, float speed, float gravity, float spin, boolean flip, boolean crumb) {
    public MoteRecipe tinted(int rgb) {
        return new MoteRecipe(sprite, blend, motion, rgb, size, life, rate, radius, speed, gravity, spin, flip, crumb);
    }

    /** Drawn as a small cut piece of its texture, as block crumbs are. */
    public MoteRecipe asCrumb() {
        return new MoteRecipe(sprite, blend, motion, tint, size, life, rate, radius, speed, gravity, spin, flip, true);
    }

    /** Drawn with world light instead of glowing. */
    public MoteRecipe lit() {
        return new MoteRecipe(sprite, FxBlend.LIT, motion, tint, size, life, rate, radius, speed, gravity, spin, flip, crumb);
    }
}
