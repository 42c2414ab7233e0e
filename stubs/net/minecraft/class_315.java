/* Stand-in for Minecraft's GameOptions (intermediary class_315): the attack and use keys, perspective and the operator tab option. */
package net.minecraft;

public class class_315 {
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    private final class_7172<Boolean> operatorItemsTab = new class_7172<>(false);
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }

    public class_7172<Boolean> method_47395() {
        return operatorItemsTab;
    }
}
