/* Stand-in for Minecraft's BlockItem (intermediary class_1747): the item form of a block. */
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        field_8003.put(block, this);
    }

    @Override
    public String method_7876() {
        return block.method_9539();
    }
}
