/* Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's copy of a level, its clock kept by the host. */
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, class_5455 registries) {
        super(key, registries, true);
    }

    /** Stand-in only: the host sets the client's clock from the server's. */
    public void setTime(long time) {
        this.time = time;
    }

    public void method_18116() {
        tickEntities();
    }

    /** Sounds made on the client are heard only when the local player makes them; the server sends the rest. */
    @Override
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        if (source != null && source == class_310.method_1551().field_1724) {
            super.method_43128(source, x, y, z, sound, category, volume, pitch);
        }
    }
}
