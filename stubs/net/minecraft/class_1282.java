/* Stand-in for Minecraft's DamageSource (intermediary class_1282): a damage type entry plus who dealt it. */
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null);
    }

    /** getAttacker: who is credited */
    public class_1297 method_5529() {
        return attacker;
    }

    /** getSource: what struck (the projectile, or the attacker itself) */
    public class_1297 method_5526() {
        return source;
    }

    /** getName: the type's message id */
    public String method_5525() {
        return type.comp_349().msgId();
    }

    @Override
    public String toString() {
        String name = type.method_40230().map(k -> k.method_29177().toString()).orElse(method_5525());
        return attacker == null ? name : name + " by " + attacker;
    }
}
