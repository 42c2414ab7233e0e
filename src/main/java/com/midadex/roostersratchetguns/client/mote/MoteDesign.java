package com.midadex.roostersratchetguns.client.mote;

import dev.solbevan.atlasvfx.FxPainter;

/**
 * One mote kind's look: a {@link #tick(MoteChamber, float)} that spawns its motes and a
 * {@link #draw(FxPainter, MoteView)} that paints its sketch.
 */
interface MoteDesign {

    /** Spawns motes into the chamber for this tick; {@code charge} is the last seen round's charge. */
    void tick(MoteChamber chamber, float charge);

    /** Paints the sketch for the current frame. */
    void draw(FxPainter painter, MoteView view);
}
