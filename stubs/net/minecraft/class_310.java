/* Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client singleton, its player, level, screen and input handling. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class class_310 {
    /** Size of the scaled GUI a screen is laid out in: a 854x480 window at GUI scale 2. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    private static class_310 field_1700;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public class_437 field_1755;
    /** The block or entity under the crosshair, as the host last aimed it. */
    public class_239 field_1765;
    public boolean field_1734;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    private final class_9779 renderTickCounter = new class_9779();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1144 soundManager = new class_1144();
    private final Map<class_2960, class_1059> atlases = new HashMap<>();

    public class_310() {
        field_1700 = this;
    }

    public static class_310 method_1551() {
        // Makes a client when none exists; Minecraft's getInstance only returns the one made.
        return field_1700 != null ? field_1700 : new class_310();
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null && field_1755 != screen) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public boolean method_1493() {
        return field_1734;
    }

    public class_9779 method_60646() {
        return renderTickCounter;
    }

    public Function<class_2960, class_1058> method_1549(class_2960 atlasId) {
        return atlases.computeIfAbsent(atlasId, class_1059::new)::method_4608;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** One client tick's input: with no screen open, queued attack and use clicks, then mining while attack is held. */
    public void method_1574() {
        if (field_1755 == null && field_1724 != null && field_1761 != null) {
            method_1508();
        }
    }

    private void method_1508() {
        boolean attacked = false;
        while (field_1690.field_1886.method_1436()) {
            attacked |= method_1536();
        }
        while (field_1690.field_1904.method_1436()) {
            method_1583();
        }
        // Minecraft also needs the cursor locked.
        method_1590(field_1755 == null && !attacked && field_1690.field_1886.method_1434());
    }

    /** Attacks the entity under the crosshair; true when the click broke a block, which it never does here. */
    private boolean method_1536() {
        if (field_1765 instanceof class_3966 hit) {
            field_1761.method_2918(field_1724, hit.method_17782());
        }
        return false;
    }

    /** Mines the block under the crosshair while {@code breaking}, otherwise stops any mining. */
    private void method_1590(boolean breaking) {
        if (breaking && field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332
                && !field_1687.method_8320(hit.method_17777()).method_26215()) {
            field_1761.method_2902(hit.method_17777(), hit.method_17780());
        } else {
            field_1761.method_2925();
        }
    }

    /** Uses the item in the first hand that holds one and accepts the use. */
    private void method_1583() {
        // Only items are tried; Minecraft first tries the entity or block aimed at.
        for (class_1268 hand : class_1268.values()) {
            if (!field_1724.method_5998(hand).method_7960()
                    && field_1761.method_2919(field_1724, hand).method_23665()) {
                return;
            }
        }
    }
}
