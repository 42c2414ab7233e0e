/* Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636): the player's item use, attacks, mining and menu buttons, sent to the server. */
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private final class_634 networkHandler;
    /** The block being mined, null when none. */
    private class_2338 breakingPos;
    private class_2350 breakingSide;

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }

    /** Keeps mining the block at {@code pos}, starting on it (and aborting any other) first. */
    public boolean method_2902(class_2338 pos, class_2350 side) {
        // Mining progress is never tracked, so no block breaks here; Minecraft sends a stop once
        // breaking finishes.
        if (!pos.equals(breakingPos)) {
            method_2925();
            breakingPos = pos;
            breakingSide = side;
            networkHandler.server.startMining(pos, side);
        }
        return true;
    }

    public void method_2925() {
        if (breakingPos != null) {
            networkHandler.server.abortMining(breakingPos, breakingSide);
            breakingPos = null;
            breakingSide = null;
        }
    }

    public void method_2918(class_1657 player, class_1297 target) {
        networkHandler.server.attackEntity(target.method_5628());
    }

    /** Uses the held item on the client, then asks the server to use it too. */
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_1271<class_1799> result = stack.method_7909().method_7836(client.field_1687, player, hand);
        networkHandler.server.interactItem(hand);
        return result.method_5467();
    }

    public void method_2900(int syncId, int buttonId) {
        networkHandler.server.clickButton(syncId, buttonId);
    }
}
