/* Stand-in for Minecraft's OpenScreenS2CPacket (intermediary class_3944): tells a client which menu opened, under which id and title. */
package net.minecraft;

public class class_3944 implements class_2596<Object> {
    private final int syncId;
    private final class_3917<?> type;
    private final class_2561 name;

    public class_3944(int syncId, class_3917<?> type, class_2561 name) {
        this.syncId = syncId;
        this.type = type;
        this.name = name;
    }

    public int method_17592() {
        return syncId;
    }

    public class_3917<?> method_17593() {
        return type;
    }

    public class_2561 method_17594() {
        return name;
    }

    @Override
    public String toString() {
        return "menu open " + name.getString();
    }
}
