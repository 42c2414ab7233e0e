/* Stand-in for atlasvfx's MotePool: a capped set of live motes, ticked and drawn together. */
package dev.solbevan.atlasvfx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_243;

public final class MotePool {
    private final int cap;
    private final List<Mote> motes = new ArrayList<>();

    public MotePool(int cap) {
        this.cap = cap;
    }

    public int size() {
        return motes.size();
    }

    public boolean hasRoom() {
        return motes.size() < cap;
    }

    public void add(Mote mote) {
        if (hasRoom()) motes.add(mote);
    }

    public void tick() {
        motes.removeIf(mote -> !mote.tick());
    }

    public void clear() {
        motes.clear();
    }

    /**
     * Paints every mote; with a camera they go far to near, and with {@code culled} motes whose anchor is out of view are
     * skipped.
     */
    public void draw(FxPainter painter, class_243 camera, boolean culled, float partialTick, int light) {
        List<Mote> order = new ArrayList<>(motes);
        if (camera != null) {
            order.removeIf(mote -> mote.at(partialTick) == null);
            order.sort(Comparator.comparingDouble((Mote mote) -> mote.at(partialTick).method_1025(camera)).reversed());
        }
        for (Mote mote : order) {
            if (culled && mote.anchor() != null && !mote.anchor().inView()) continue;
            mote.draw(painter, partialTick, light);
        }
    }
}
