package com.midadex.roostersratchetguns.module;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

/**
 * Module categories and their install limits. {@code BASE} has no slots and is
 * therefore never socketable.
 */
public enum ModuleCategory implements class_3542 {
    /** The baseline; never installable. */
    BASE("base", 0),
    /**
     * Slot counts cap how many modules of each category a gun can hold at once.
     */
    CORE("core", 1),
    RELEASE("release", 1),
    BALLISTICS("ballistics", 3),
    BULLET("bullet", 1),
    ADDON("addon", 3),
    COSMETIC("cosmetic", 1);

    /**
     * JSON names are the lowercase strings given in each constant.
     */
    public static final Codec<ModuleCategory> CODEC = class_3542.method_28140(ModuleCategory::values);

    private final String name;
    private final int slots;

    ModuleCategory(String name, int slots) {
        this.name = name;
        this.slots = slots;
    }

    public int slots() {
        return slots;
    }

    public boolean isSocketable() {
        // Any category with zero slots is not socketable, not only BASE.
        return slots > 0;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
