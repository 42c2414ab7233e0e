/* Stand-in for Minecraft's Camera under its mojmap name (NeoForge's view of class_4184): the same camera, read by mojmap names. */
package net.minecraft.client;

import net.minecraft.class_243;
import net.minecraft.class_4184;

public final class Camera {
    private final class_4184 camera;

    public Camera(class_4184 camera) {
        this.camera = camera;
    }

    public class_243 getPosition() {
        return camera.method_19326();
    }
}
