/* Stand-in for Minecraft's Camera (intermediary class_4184): position and yaw/pitch rotation of the view. */
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf method_23767() {
        return rotation;
    }

    public void method_19322(class_243 pos) {
        this.pos = pos;
    }

    /** Yaw 0 looks along +Z and pitch 90 straight down, as Minecraft's camera does. */
    public void method_19325(float yaw, float pitch) {
        rotation.rotationYXZ((float) Math.PI - yaw * ((float) Math.PI / 180F), -pitch * ((float) Math.PI / 180F), 0F);
    }
}
