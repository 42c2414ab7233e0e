/* Stand-in for Minecraft's ScreenHandlerListener (intermediary class_1712): told when a menu slot changes. */
package net.minecraft;

public interface class_1712 {
    /**
     * Minecraft's listener also has onPropertyUpdate; this stub only reports slot changes.
     */
    void method_7635(class_1703 handler, int slotId, class_1799 stack);
}
