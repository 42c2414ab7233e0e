/* Stand-in for Minecraft's BuiltinModelItemRenderer (intermediary class_756): the renderer of items drawn by code. */
package net.minecraft;

public class class_756 {
    /**
     * Draws nothing; Minecraft's draws shields, banners, tridents and such.
     */
    public void method_3166(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
    }
}
