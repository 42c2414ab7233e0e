/* Stand-in for Minecraft's ShapeContext (intermediary class_3726): who a shape is asked for; the stand-in's shapes ignore it. */
package net.minecraft;

public interface class_3726 {
    /** absent(): no entity */
    static class_3726 method_16194() {
        return Absent.INSTANCE;
    }

    enum Absent implements class_3726 {
        INSTANCE
    }
}
