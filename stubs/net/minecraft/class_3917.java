/* Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917): builds a menu of one kind on the client. */
package net.minecraft;

public class class_3917<T extends class_1703> implements net.minecraft.world.inventory.MenuType<T> {
    private final class_3918<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    /** create(syncId, playerInventory) */
    public T method_17766(int syncId, class_1661 inventory) {
        return factory.create(syncId, inventory);
    }

    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
