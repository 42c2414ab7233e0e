/*
 * Fills two EnumMaps once, in a static initialiser, mapping each registered round kind to an
 * FxStyle and a trail MoteRecipe. put stores both together, so every kind it registers has both.
 * style and trail read these maps, except for TINTED, which is never stored and is built on each
 * call from the round's own outer and core colours. The private factories thrown, drift, light and
 * flipping fix the shared recipe constants, so each entry states only sprite, tint, size, life and
 * gravity.
 */
package com.midadex.roostersratchetguns.client.round;

import com.midadex.roostersratchetguns.ammo.RoundKind;

import dev.solbevan.atlasvfx.FxBlend;
import dev.solbevan.atlasvfx.FxShapes;
import dev.solbevan.atlasvfx.FxSprite;
import dev.solbevan.atlasvfx.FxStyle;
import dev.solbevan.atlasvfx.MoteRecipe;
import dev.solbevan.atlasvfx.Motion;

import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Per-kind visual identity: the effect style and the flight trail recipe of each round kind.
 */
final class RoundStyles {

    private static final FxSprite FLAME = FxSprite.particle("flame");
    private static final FxSprite LAVA = FxSprite.particle("lava");
    private static final FxSprite GLITTER = FxSprite.particleRun("glitter", 8);
    private static final FxSprite SPARK = FxSprite.particleRun("spark", 8);
    private static final FxSprite GLOW = FxSprite.particle("glow");
    private static final FxSprite ICE = FxSprite.blocks(new String[]{"ice", "packed_ice", "blue_ice"});
    private static final FxSprite DRIP = FxSprite.particle("drip_hang");
    private static final FxSprite CRIT = FxSprite.particle("critical_hit");

    /**
     * The two maps are filled only through put, so their key sets match; a kind with no entry
     * makes EnumMap.get return null.
     */
    private static final Map<RoundKind, FxStyle> STYLES = new EnumMap<>(RoundKind.class);
    private static final Map<RoundKind, MoteRecipe> TRAILS = new EnumMap<>(RoundKind.class);

    /** Rounds are tracers, not clouds: tails stay short and lifetimes stay brief. */
    static {
        // The style arguments are, in order: glow colour, hot colour, debris, accent, wisp,
        // falling and flare; the final put argument is the trail.
        put(RoundKind.EMBER,
                style(0xFF6A1A, 0xFFE8B0,
                        thrown(FLAME, 0xFFFFFF, 0.20f, 14, 0.00f),
                        thrown(LAVA, 0xFFFFFF, 0.14f, 18, 0.02f),
                        drift(FLAME, 0xFFFFFF, 0.14f, 20, -0.01f),
                        null, null),
                drift(FLAME, 0xFFFFFF, 0.16f, 12, -0.012f));

        // INFERNO is the only kind with a flare sprite, and the only one whose wisp is the shared
        // FxShapes.SMOKE rather than a recipe built here.
        put(RoundKind.INFERNO,
                style(0xFF4A10, 0xFFF0C0,
                        thrown(FLAME, 0xFFFFFF, 0.28f, 18, 0.00f),
                        thrown(LAVA, 0xFFFFFF, 0.20f, 24, 0.03f),
                        FxShapes.SMOKE,
                        null, FxSprite.particleRun("explosion", 16)),
                drift(FLAME, 0xFFFFFF, 0.24f, 14, -0.01f));

        put(RoundKind.FROST,
                style(0x7FD4FF, 0xF0FBFF,
                        flipping(thrown(GLITTER, 0xCFF4FF, 0.16f, 18, 0.0f)),
                        thrown(FxSprite.blocks(new String[]{"snow"}), 0xFFFFFF, 0.10f, 20, 0.02f).asCrumb(),
                        flipping(drift(GLITTER, 0xE8FBFF, 0.12f, 20, 0.0f)),
                        null, null),
                flipping(drift(GLITTER, 0xCFF4FF, 0.12f, 16, 0.004f)));

        // GLACIER and VENOM are the only kinds given a falling recipe.
        put(RoundKind.GLACIER,
                style(0x4FAFFF, 0xFFFFFF,
                        thrown(ICE, 0xDDF6FF, 0.22f, 22, 0.035f).asCrumb(),
                        flipping(thrown(GLITTER, 0xE8FBFF, 0.14f, 18, 0.0f)),
                        flipping(drift(GLITTER, 0xE8FBFF, 0.12f, 20, 0.0f)),
                        drift(ICE, 0xDDF6FF, 0.12f, 30, 0.02f).asCrumb(),
                        null),
                drift(ICE, 0xDDF6FF, 0.10f, 16, 0.02f).asCrumb());

        put(RoundKind.STORM,
                style(0xB07CFF, 0xF3EAFF,
                        thrown(GLOW, 0xD8C2FF, 0.14f, 10, 0.0f),
                        flipping(thrown(SPARK, 0xE0D0FF, 0.14f, 10, 0.0f)),
                        drift(GLOW, 0xC9A8FF, 0.10f, 14, 0.0f),
                        null, null),
                drift(GLOW, 0xC9A8FF, 0.12f, 10, 0.0f));

        put(RoundKind.VENOM,
                style(0x6BE04A, 0xE6FFD8,
                        thrown(DRIP, 0x7BF04A, 0.16f, 18, 0.03f),
                        thrown(FxSprite.particle("bubble"), 0xB8FF9A, 0.14f, 20, -0.005f),
                        flipping(drift(FxSprite.particleRun("effect", 8), 0x8BEF5A, 0.16f, 26, -0.004f)),
                        drift(DRIP, 0x7BF04A, 0.12f, 20, 0.03f),
                        null),
                drift(DRIP, 0x7BF04A, 0.10f, 14, 0.02f));

        // The iron-block debris is the only recipe here marked lit().
        put(RoundKind.SHRAPNEL,
                style(0xB01020, 0xFFD8C8,
                        thrown(CRIT, 0xFFE0D0, 0.14f, 10, 0.0f),
                        thrown(FxSprite.blocks(new String[]{"iron_block"}), 0xFFFFFF, 0.10f, 22, 0.04f).asCrumb().lit(),
                        drift(CRIT, 0xFFB0A0, 0.10f, 10, 0.0f),
                        null, null),
                drift(CRIT, 0xFFD8C8, 0.12f, 8, 0.0f));

        // LANCE and PLAIN trail with light(), which has no sprite and uses GLOW blending, instead
        // of a sprite drift.
        put(RoundKind.LANCE,
                style(0xFFE07A, 0xFFFFFF,
                        flipping(thrown(SPARK, 0xFFF4B0, 0.14f, 12, 0.0f)),
                        thrown(FxSprite.particleSet(new String[]{"sga_a", "sga_k", "sga_r", "sga_x"}),
                                0xFFE89A, 0.12f, 20, 0.0f),
                        flipping(drift(GLITTER, 0xFFF4B0, 0.10f, 16, 0.0f)),
                        null, null),
                light(0xFFF4B0, 0.16f, 6));

        put(RoundKind.PLAIN,
                style(0xFFB040, 0xFFF2C8,
                        flipping(thrown(SPARK, 0xFFD080, 0.12f, 10, 0.0f)),
                        thrown(CRIT, 0xFFE0B0, 0.10f, 8, 0.0f),
                        drift(GLITTER, 0xFFD080, 0.08f, 12, 0.0f),
                        null, null),
                light(0xFFB040, 0.10f, 5));
    }

    private RoundStyles() {}

    /** The style a round of this kind and palette advertises and discharges with. */
    static FxStyle style(RoundKind kind, int outer, int core) {
        // A fresh style is built on every call, from the round's colours; CarrierRoundFx asks for
        // it on each zap and on each event.
        if (kind == RoundKind.TINTED) { // the only free-tint variant: colours come from the round
            return style(outer, core,
                    flipping(thrown(GLITTER, outer, 0.14f, 16, 0.0f)),
                    flipping(thrown(SPARK, core, 0.12f, 10, 0.0f)),
                    flipping(drift(GLITTER, outer, 0.10f, 16, 0.0f)),
                    null, null);
        }
        // Returns null for any kind that put never registered.
        return STYLES.get(kind);
    }

    static MoteRecipe trail(RoundKind kind, int outer) {
        if (kind == RoundKind.TINTED) {
            // This recipe is rebuilt on every call, and shedTrail calls trail once per tick.
            return flipping(drift(GLITTER, outer, 0.12f, 14, 0.0f));
        }
        return TRAILS.get(kind);
    }

    private static void put(RoundKind kind, FxStyle style, MoteRecipe trail) {
        STYLES.put(kind, style);
        TRAILS.put(kind, trail);
    }

    private static FxStyle style(int glow, int hot, MoteRecipe debris, MoteRecipe accent,
            MoteRecipe wisp, @Nullable MoteRecipe falling, @Nullable FxSprite flare) {
        // Every style gets the same last two arguments, 0xFFFFFF and false.
        return new FxStyle(glow, hot, debris, accent, wisp, falling, flare,
                0xFFFFFF, false);
    }

    /** Burst-motion debris recipe. */
    private static MoteRecipe thrown(FxSprite sprite, int tint, float size, int life, float gravity) {
        // Components are sprite, blend, motion, tint, size, life, rate 1, radius 0.05, speed 0,
        // gravity, spin 0.2, a flag set by flipping, and crumb; only motion and spin differ from
        // drift.
        return new MoteRecipe(sprite, FxBlend.EMISSIVE, Motion.BURST, tint, size, life, 1, 0.05f, 0, gravity, 0.2f, false, false);
    }

    /** Emit-motion recipe, used for wisps and flight trails. */
    private static MoteRecipe drift(FxSprite sprite, int tint, float size, int life, float gravity) {
        // Identical to thrown except for EMIT motion and spin 0.1.
        return new MoteRecipe(sprite, FxBlend.EMISSIVE, Motion.EMIT, tint, size, life, 1, 0.05f, 0, gravity, 0.1f, false, false);
    }

    private static MoteRecipe light(int tint, float size, int life) {
        // With no sprite and GLOW blending, the mote has zero radius, speed, gravity and spin, so
        // only tint, size and life vary.
        return new MoteRecipe(null, FxBlend.GLOW, Motion.EMIT, tint, size, life, 1, 0, 0, 0, 0, false, false);
    }

    private static MoteRecipe flipping(MoteRecipe r) {
        // Copies the listed components but sets the twelfth argument to true; crumb is carried
        // over, so asCrumb applied first survives the copy.
        return new MoteRecipe(r.sprite(), r.blend(), r.motion(), r.tint(), r.size(), r.life(),
                r.rate(), r.radius(), r.speed(), r.gravity(), r.spin(), true, r.crumb());
    }
}
