package com.midadex.roostersratchetguns.block;

import com.midadex.roostersratchetguns.menu.TinkerMenu;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/**
 * The tinker bench: using it opens the {@link TinkerMenu} bound to this bench's position.
 */
public class TinkerBenchBlock extends class_2248 {
    /** The menu title, shared by the bench and portable tinkering. */
    public static final class_2561 TITLE = class_2561.method_43471("container.roosters_ratchetguns.tinker_bench");

    /**
     * Properties pass straight to the block; the bench adds only its use behaviour.
     */
    public TinkerBenchBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client only swings; the server opens the menu.
        if (level.field_9236) {
            return class_1269.field_5812;
        }
        // Only a server player gets a menu; any other player on the server side gets none but the
        // same result below.
        if (player instanceof class_3222 serverPlayer) {
            // The access carries this level and position, so the menu closes once the bench is
            // gone or the player walks out of reach.
            class_3914 access = class_3914.method_17392(level, pos);
            // Each open builds a fresh TinkerMenu from the window id and inventory; the player
            // argument is unused because the access already fixes the bench.
            MenuRegistry.openMenu(serverPlayer,
                    new class_747((id, inventory, p) -> new TinkerMenu(id, inventory, access), TITLE));
        }
        // Returned on the server whether or not a menu was opened.
        return class_1269.field_21466;
    }
}
