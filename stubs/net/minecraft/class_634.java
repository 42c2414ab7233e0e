/* Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the client's connection; what it sends goes to the host's server. */
package net.minecraft;

public class class_634 {
    /** The serverbound requests the client makes, as the vanilla packets carry them; the host answers them. */
    public interface Serverbound {
        /** PlayerInteractItemC2SPacket */
        void interactItem(class_1268 hand);

        /** PlayerInteractEntityC2SPacket, attack */
        void attackEntity(int entityId);

        /** PlayerActionC2SPacket, START_DESTROY_BLOCK */
        void startMining(class_2338 pos, class_2350 side);

        /** PlayerActionC2SPacket, ABORT_DESTROY_BLOCK */
        void abortMining(class_2338 pos, class_2350 side);

        /** ButtonClickC2SPacket */
        void clickButton(int syncId, int buttonId);
    }

    public final Serverbound server;
    private final class_1124 searchManager = new class_1124();

    public class_634(Serverbound server) {
        this.server = server;
    }

    public class_1124 method_60347() {
        return searchManager;
    }
}
