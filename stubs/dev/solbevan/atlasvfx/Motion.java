/* Stand-in for atlasvfx's Motion: how a mote moves. */
package dev.solbevan.atlasvfx;

public enum Motion {
    /** circles its anchor at the recipe radius */
    ORBIT,
    /** drifts from where it spawned with its velocity, under gravity */
    EMIT,
    /** flies outward at the recipe speed, under gravity */
    BURST,
    /** falls from where it spawned */
    FALL,
    /** closes in on its anchor from the recipe radius */
    GATHER
}
