/* Stand-in for NeoForge's RenderLevelStageEvent: posted on the game bus at each stage of a level render. */
package net.neoforged.neoforge.client.event;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_9779;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final class_4587 poseStack;
    private final Camera camera;
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(Stage stage, class_4587 poseStack, class_4184 camera, class_9779 tickCounter) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = new Camera(camera);
        this.partialTick = new DeltaTracker(tickCounter);
    }

    public Stage getStage() { return stage; }
    public class_4587 getPoseStack() { return poseStack; }
    public Camera getCamera() { return camera; }
    public DeltaTracker getPartialTick() { return partialTick; }

    /** The stages in the order a frame passes them. */
    public enum Stage {
        AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_ENTITIES, AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES, AFTER_WEATHER, AFTER_LEVEL
    }
}
