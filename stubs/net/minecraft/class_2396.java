/* Stand-in for Minecraft's ParticleType (intermediary class_2396): a kind of particle, named by the particle registry. */
package net.minecraft;

public class class_2396<T extends class_2394> {
    /** alwaysShow only matters to a particle engine */
    protected class_2396(boolean alwaysShow) {
    }
}
