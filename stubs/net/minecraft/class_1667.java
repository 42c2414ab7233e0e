/* Stand-in for Minecraft's ArrowEntity (intermediary class_1667): an arrow that remembers its stack and the weapon it left. */
package net.minecraft;

public class class_1667 extends class_1676 {
    private class_1799 stack = class_1799.field_8037;
    private class_1799 weapon = class_1799.field_8037;

    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    /** An arrow shot by {@code owner}, at its eyes. */
    public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 shotFrom) {
        this(class_1299.field_6122, world);
        this.stack = stack.method_7972();
        this.weapon = shotFrom == null ? class_1799.field_8037 : shotFrom.method_7972();
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }

    /** getWeaponStack */
    public class_1799 method_59958() {
        return weapon;
    }
}
