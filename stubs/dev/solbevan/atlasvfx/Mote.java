/* Stand-in for atlasvfx's Mote: one live particle made from a recipe, free in the world or following an anchor. */
package dev.solbevan.atlasvfx;

import java.util.Random;

import net.minecraft.class_243;

public final class Mote {
    private final MoteRecipe recipe;
    private final FxAnchor anchor;
    private final float scale;
    private final float phase;
    private class_243 position;
    private class_243 previous;
    private class_243 velocity;
    private int age;

    private Mote(MoteRecipe recipe, FxAnchor anchor, class_243 position, class_243 velocity, float scale, float phase) {
        this.recipe = recipe;
        this.anchor = anchor;
        this.position = position;
        this.previous = position;
        this.velocity = velocity;
        this.scale = scale;
        this.phase = phase;
    }

    /** A mote placed around the anchor (its position is an offset from it): orbiting, gathering in, or thrown out. */
    public static Mote anchored(MoteRecipe recipe, FxAnchor anchor, Random random, float scale) {
        class_243 out = direction(random);
        class_243 start = switch (recipe.motion()) {
            case ORBIT, GATHER -> out.method_1021(recipe.radius());
            default -> out.method_1021(recipe.radius() * random.nextFloat());
        };
        return new Mote(recipe, anchor, start, out.method_1021(recipe.speed()), scale, random.nextFloat() * 6.2831855f);
    }

    public static Mote free(MoteRecipe recipe, class_243 at, class_243 velocity, Random random, float scale) {
        class_243 push = recipe.motion() == Motion.BURST ? direction(random).method_1021(recipe.speed()) : class_243.field_1353;
        return new Mote(recipe, null, at, velocity.method_1019(push), scale, random.nextFloat() * 6.2831855f);
    }

    private static class_243 direction(Random random) {
        class_243 v;
        do {
            v = new class_243(random.nextDouble() * 2 - 1, random.nextDouble() * 2 - 1, random.nextDouble() * 2 - 1);
        } while (v.method_1027() < 1.0e-3 || v.method_1027() > 1);
        return v.method_1029();
    }

    FxAnchor anchor() {
        return anchor;
    }

    /** Ages and moves the mote; false once it has died (life over, or its anchor let go). */
    boolean tick() {
        if (++age >= recipe.life() || anchor != null && !anchor.held()) return false;
        previous = position;
        float life = (float) age / recipe.life();
        switch (recipe.motion()) {
            case ORBIT -> {
                double angle = phase + age * recipe.speed();
                position = new class_243(Math.cos(angle) * recipe.radius(), position.field_1351, Math.sin(angle) * recipe.radius());
            }
            case GATHER -> position = position.method_1029().method_1021(recipe.radius() * (1 - life));
            default -> {
                velocity = velocity.method_1031(0, -recipe.gravity(), 0);
                position = position.method_1019(velocity);
            }
        }
        return true;
    }

    /** Where the mote is drawn this frame, or null when its anchor has no position. */
    class_243 at(float partialTick) {
        class_243 local = previous.method_35590(position, partialTick);
        if (anchor == null) return local;
        class_243 base = anchor.position(partialTick);
        return base == null ? null : base.method_1019(local);
    }

    void draw(FxPainter painter, float partialTick, int light) {
        class_243 at = at(partialTick);
        if (at == null) return;
        float fade = 1 - (age + partialTick) / recipe.life();
        float size = recipe.size() * scale;
        if (recipe.sprite() == null) {
            painter.glow(at, size, recipe.tint(), fade);
            return;
        }
        int frame = (int) (age * recipe.rate()) % recipe.sprite().textures().size();
        painter.sprite(recipe.blend(), recipe.sprite(), age + partialTick, frame, recipe.flip(), at, size,
                (age + partialTick) * recipe.spin(), recipe.tint(), fade, light, recipe.crumb());
    }
}
