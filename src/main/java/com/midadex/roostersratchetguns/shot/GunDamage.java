package com.midadex.roostersratchetguns.shot;

import com.midadex.roostersratchetguns.RoostersRatchetguns;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/** Damage types for gun-dealt hits. */
public final class GunDamage {
    /** Armor-piercing hits. */
    public static final class_5321<class_8110> ARMOR_PIERCING =
            key("armor_piercing");
    /** Bleed drips. */
    public static final class_5321<class_8110> BLEED =
            key("bleed");

    private GunDamage() {
    }

    private static class_5321<class_8110> key(String name) {
        return class_5321.method_29179(
                class_7924.field_42534, RoostersRatchetguns.id(name));
    }

    /** The gun's own hit attribution: player shooters count as player attacks, anything else as a mob
     * attack. */
    public static class_1282 shot(class_3218 level, class_1309 shooter) {
        // Players get the player-attack source, so kills credit them as player kills.
        return shooter instanceof class_1657 player
                ? level.method_48963().method_48802(player)
                : level.method_48963().method_48812(shooter);
    }

    /** Builds one of this mod's damage sources, attributed to {@code shooter}, with its type looked up in
     * the damage type registry. */
    public static class_1282 of(class_3218 level, class_5321<class_8110> type, class_1297 shooter) {
        // Throws if the key is missing from the damage type registry, so each key must be defined
        // in the mod's data.
        class_6880<class_8110> holder = level.method_30349()
                .method_30530(class_7924.field_42534).method_40290(type);
        return new class_1282(holder, shooter);
    }
}
