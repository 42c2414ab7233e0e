package com.midadex.roostersratchetguns.client.mote;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.RoundKind;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/**
 * Which elemental <i>mote</i> to draw, keyed by {@link RoundKind}: one design per kind of round. A plain round has
 * no mote at all ({@link #of(AmmoDef)} returns {@code null}).
 */
public enum MoteKind {

    INFERNO(InfernoMote::new),
    GLACIER(GlacierMote::new),
    STORM(StormMote::new),
    EMBER(EmberMote::new),
    FROST(FrostMote::new),
    VENOM(VenomMote::new),
    SHRAPNEL(ShrapnelMote::new),
    LANCE(LanceMote::new),
    TINTED(TintedMote::new),
    SLUG(SlugMote::new);

    private final Supplier<MoteDesign> design;

    MoteKind(Supplier<MoteDesign> design) {
        this.design = design;
    }

    /** A fresh design instance for this kind. */
    MoteDesign newDesign() {
        // Each call builds a new design, so no design instance is shared between kinds or between
        // callers.
        return design.get();
    }

    /** The mote for {@code round}, or {@code null} for a plain round. */
    public static @Nullable MoteKind of(@Nullable AmmoDef round) {
        RoundKind kind = RoundKind.of(round);
        // Plain rounds get no mote through this overload, even though the RoundKind overload maps
        // PLAIN to SLUG.
        return kind == RoundKind.PLAIN ? null : of(kind);
    }

    public static MoteKind of(RoundKind kind) {
        // valueOf looks up a constant by the RoundKind's name, so every non-plain RoundKind needs
        // a MoteKind constant spelled the same, or this throws IllegalArgumentException. PLAIN
        // maps to SLUG here.
        return kind == RoundKind.PLAIN ? SLUG : valueOf(kind.name());
    }
}
