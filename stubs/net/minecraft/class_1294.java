/* Stand-in for Minecraft's StatusEffects (intermediary class_1294): the vanilla effects the mod applies. */
package net.minecraft;

public final class class_1294 {
    /** SLOWNESS (its speed penalty has nothing to slow here: stand-in mobs do not walk) */
    public static final class_6880<class_1291> field_5909 = register("slowness", new class_1291());
    /** POISON: 1 damage every 25 >> amplifier ticks, never below 1 health */
    public static final class_6880<class_1291> field_5899 = register("poison", new class_1291() {
        @Override
        public boolean method_5552(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }

        @Override
        public boolean method_5572(class_1309 entity, int amplifier) {
            if (entity.method_6032() > 1.0f) {
                entity.method_5643(entity.method_37908().method_48963().magic(), 1.0f);
            }
            return true;
        }
    });

    private class_1294() {
    }

    private static class_6880<class_1291> register(String name, class_1291 effect) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(name), effect);
    }
}
