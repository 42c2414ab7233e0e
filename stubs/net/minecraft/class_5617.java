/* Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617): builds an entity renderer from a context. */
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What renderers are built with; nothing a stand-in renderer needs beyond its existence. */
    final class class_5618 {
    }
}
