/* Stand-in for Minecraft's EntityType (intermediary class_1299): a factory, spawn group and size for one kind of entity. */
package net.minecraft;

public class class_1299<T extends class_1297> {
    /** PLAYER (players are made by the server or client, never by the type) */
    public static final class_1299<class_1657> field_6097 =
            class_1300.<class_1657>method_5903((type, world) -> null, class_1311.field_17715).method_17687(0.6f, 1.8f).method_5905("player");
    /** ARROW */
    public static final class_1299<class_1667> field_6122 =
            class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5f, 0.5f).method_5905("arrow");
    /** AREA_EFFECT_CLOUD */
    public static final class_1299<class_1295> field_6083 =
            class_1300.<class_1295>method_5903(class_1295::new, class_1311.field_17715).method_17687(6.0f, 0.5f).method_5905("area_effect_cloud");
    /** ITEM */
    public static final class_1299<class_1542> field_6052 =
            class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25f, 0.25f).method_5905("item");

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final String name;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, String name) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /** create(world): a new entity of this type, not yet spawned */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public float method_17685() {
        return width;
    }

    public float method_17686() {
        return height;
    }

    @Override
    public String toString() {
        return class_7923.field_41177.method_29113(this).map(key -> key.method_29177().toString()).orElse(name);
    }

    /** EntityType.EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** EntityType.Builder */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        /** dimensions */
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** maxTrackingRange (chunks): everything is tracked in the stand-in */
        public class_1300<T> method_27299(int range) {
            // The range argument is dropped, whereas Minecraft's builder stores it on the built
            // type.
            return this;
        }

        /** trackingTickInterval: the stand-in host copies every tick */
        public class_1300<T> method_27300(int interval) {
            // The interval is dropped too, whereas Minecraft keeps it and sends the entity's
            // updates only that often.
            return this;
        }

        /** build */
        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, spawnGroup, width, height, id);
        }
    }
}
