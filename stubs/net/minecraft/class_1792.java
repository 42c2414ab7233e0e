/* Stand-in for Minecraft's Item (intermediary class_1792): settings and the hooks items override. */
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Block to its item, filled by BlockItem. */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final int maxCount;
    private final class_9285 attributeModifiers;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.attributeModifiers = settings.attributeModifiers;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxCount;
    }

    /** The attribute modifiers component the settings gave (a holder applies them while it holds the item). */
    public class_9285 standinAttributeModifiers() {
        return attributeModifiers;
    }

    /** use */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** getUseAction */
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    /** inventoryTick */
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    /** appendTooltip */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    protected String method_7869() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + (id == null ? "unregistered" : id.method_12836() + "." + id.method_12832().replace('/', '.'));
    }

    public String method_7876() {
        return method_7869();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    /** getName(stack): the stack's item_name component, else the item's translated name. */
    public class_2561 method_7864(class_1799 stack) {
        class_2561 name = stack.method_57824(class_9334.field_50239);
        return name != null ? name : method_7848();
    }

    /**
     * Fixed values here: Minecraft shows the bar for a damaged stack and derives its step (out of
     * 13) and colour from the damage.
     */
    public boolean method_31567(class_1799 stack) {
        return false;
    }

    public int method_31569(class_1799 stack) {
        return 13;
    }

    public int method_31571(class_1799 stack) {
        return 0x00FF00;
    }

    /** Fabric's FabricItem hook: whether a component change on the held stack replays the equip animation. */
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
        return true;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        class_9285 attributeModifiers = class_9285.field_49326;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_57348(class_9285 modifiers) {
            this.attributeModifiers = modifiers;
            return this;
        }
    }

    /** Item.TooltipContext */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {
        };
    }
}
