/* Stand-in for Minecraft's CooldownUpdateS2CPacket (intermediary class_2748): an item cooldown set on the server, for the client's copy. */
package net.minecraft;

public class class_2748 implements class_2596<Object> {
    private final class_1792 item;
    private final int cooldown;

    public class_2748(class_1792 item, int cooldown) {
        this.item = item;
        this.cooldown = cooldown;
    }

    public class_1792 method_11807() {
        return item;
    }

    public int method_11806() {
        return cooldown;
    }
}
