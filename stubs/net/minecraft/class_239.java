/* Stand-in for Minecraft's HitResult (intermediary class_239): where a ray or sweep ended, and on what kind of thing. */
package net.minecraft;

public abstract class class_239 {
    /** pos */
    protected final class_243 field_1329;

    protected class_239(class_243 pos) {
        this.field_1329 = pos;
    }

    public class_243 method_17784() {
        return field_1329;
    }

    public abstract class_240 method_17783();

    /** HitResult.Type */
    public enum class_240 {
        /** MISS */
        field_1333,
        /** BLOCK */
        field_1332,
        /** ENTITY */
        field_1331
    }
}
