/* Stand-in for Minecraft's DamageSources (intermediary class_8109): damage sources built from the world's damage_type registry. */
package net.minecraft;

public class class_8109 {
    private final class_5455 registries;

    public class_8109(class_5455 registries) {
        this.registries = registries;
    }

    /**
     * The registered entry for a vanilla type. A registry without it (the host did not load that type) gets an
     * unregistered entry of the same name rather than a crash in an entity tick.
     */
    private class_6880<class_8110> entry(String name) {
        class_5321<class_8110> key = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(name));
        return registries.<class_8110>method_33310(class_7924.field_42534)
                .flatMap(registry -> registry.method_40264(key))
                .<class_6880<class_8110>>map(ref -> ref)
                .orElseGet(() -> class_6880.method_40223(new class_8110(name, 0.1f)));
    }

    /** playerAttack */
    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(entry("player_attack"), attacker);
    }

    /** mobAttack */
    public class_1282 method_48812(class_1309 attacker) {
        return new class_1282(entry("mob_attack"), attacker);
    }

    public class_1282 onFire() {
        // A new source on each call; Minecraft's DamageSources builds these once and reuses them.
        return new class_1282(entry("on_fire"));
    }

    public class_1282 freeze() {
        return new class_1282(entry("freeze"));
    }

    public class_1282 magic() {
        return new class_1282(entry("magic"));
    }
}
