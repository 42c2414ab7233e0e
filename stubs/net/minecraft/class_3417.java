/* Stand-in for Minecraft's SoundEvents (intermediary class_3417): the vanilla sounds the mod plays, registered by id. */
package net.minecraft;

public final class class_3417 {
    /** BLOCK_CHAIN_HIT: a carrier round bouncing */
    public static final class_3414 field_24062 = register("block.chain.hit");
    /** the zap's crackle (id as best recalled for this field) */
    public static final class_3414 field_14956 = register("entity.lightning_bolt.impact");
    /** ITEM_FIRECHARGE_USE */
    public static final class_3414 field_15013 = register("item.firecharge.use");
    /** BLOCK_GLASS_BREAK */
    public static final class_3414 field_15081 = register("block.glass.break");
    /** ENTITY_GENERIC_EXPLODE (a registry reference in 1.21) */
    public static final class_6880<class_3414> field_15152 = registerReference("entity.generic.explode");
    /** UI_BUTTON_CLICK (a registry reference in 1.21) */
    public static final class_6880<class_3414> field_15015 = registerReference("ui.button.click");
    /** BLOCK_SMITHING_TABLE_USE */
    public static final class_3414 field_22463 = register("block.smithing_table.use");
    /** BLOCK_POWDER_SNOW_PLACE */
    public static final class_3414 field_27851 = register("block.powder_snow.place");
    /** BLOCK_POWDER_SNOW_BREAK */
    public static final class_3414 field_27853 = register("block.powder_snow.break");

    private class_3417() {
    }

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880<class_3414> registerReference(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
