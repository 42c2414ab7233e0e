/* Stand-in for atlasvfx's FxWorld: the client's world effects; played shapes are printed and their motes live in one pool. */
package dev.solbevan.atlasvfx;

import java.util.Random;

import net.minecraft.class_243;

import standin.Out;

public final class FxWorld {
    private static final FxWorld INSTANCE = new FxWorld();
    private final Random random = new Random();
    private final MotePool motes = new MotePool(2048);
    private int played;

    private FxWorld() {
    }

    public static FxWorld get() {
        return INSTANCE;
    }

    public Random random() {
        return random;
    }

    /** A free mote in the world; a null recipe (a style without that part) spawns nothing. */
    public void spawn(MoteRecipe recipe, class_243 at, class_243 velocity, float scale) {
        if (recipe != null) motes.add(Mote.free(recipe, at, velocity, random, scale));
    }

    public void play(FxShapes.Shape shape, FxDensity density) {
        played++;
        Out.print("fx " + shape);
        shape.spawn(this, density);
    }

    /** Host hooks: advance the world motes each client tick; paint them in a frame; count shapes played since the last call. */
    public void tick() {
        motes.tick();
    }

    public void draw(FxPainter painter, class_243 camera, float partialTick) {
        for (FxPass pass : FxPass.ordered()) {
            painter.begin(pass);
            motes.draw(painter, camera, false, partialTick, 0xF000F0);
        }
        painter.finish();
    }

    public int livingMotes() {
        return motes.size();
    }

    public int drainPlayed() {
        int count = played;
        played = 0;
        return count;
    }
}
