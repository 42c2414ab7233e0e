/* Stand-in for Minecraft's RaycastContext (intermediary class_3959): a segment to clip against blocks, and which shapes count. */
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.entity = entity;
    }

    public class_243 method_17750() {
        return start;
    }

    public class_243 method_17747() {
        return end;
    }

    /** Stand-in only: the shapes the world clips against. (There are no fluids, so fluid handling changes nothing.) */
    public class_3960 shapeType() {
        return shapeType;
    }

    /** RaycastContext.ShapeType */
    public enum class_3960 {
        /** COLLIDER */
        field_17558,
        /** OUTLINE */
        field_17559
    }

    /** RaycastContext.FluidHandling */
    public enum class_242 {
        /** NONE */
        field_1348,
        /** ANY */
        field_1347
    }
}
