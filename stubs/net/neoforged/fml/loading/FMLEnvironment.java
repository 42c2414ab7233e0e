/* Stand-in for NeoForge FML's FMLEnvironment: the side the host booted. */
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Set by the host before the @Mod class is built. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
