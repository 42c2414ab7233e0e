package com.midadex.roostersratchetguns.menu;

import com.midadex.roostersratchetguns.ammo.AmmoInventory;
import com.midadex.roostersratchetguns.block.TinkerBenchBlock;
import com.midadex.roostersratchetguns.build.BuildCrafter;
import com.midadex.roostersratchetguns.build.BuildDef;
import com.midadex.roostersratchetguns.build.BuildRegistry;
import com.midadex.roostersratchetguns.config.RatchetgunConfig;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.item.ModuleItem;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.module.GunConfigurator;
import com.midadex.roostersratchetguns.module.ModuleCategory;
import com.midadex.roostersratchetguns.module.ModuleDef;
import com.midadex.roostersratchetguns.module.ModuleRegistry;
import com.midadex.roostersratchetguns.registry.ModBlocks;
import com.midadex.roostersratchetguns.registry.ModMenus;

import dev.architectury.registry.menu.MenuRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;
import net.minecraft.class_747;

/**
 * The tinker menu, shared by the tinker bench and portable tinkering. One gun slot, one row of
 * module sockets per category, and the player inventory below.
 */
public class TinkerMenu extends class_1703 {
    // Layout: one socket row per category, the gun slot to the right of the sockets, the player
    // inventory at the bottom.
    public static final int PANEL_WIDTH = 176;
    /**
     * Height of the whole screen; the hotbar row at y 198 plus one 18-pixel slot ends within it.
     */
    public static final int HEIGHT = 222;

    /**
     * Row order sets both the on-screen row and the module slot index order, so reordering moves
     * sockets and changes which index each category owns.
     */
    public static final ModuleCategory[] ROWS = {
            ModuleCategory.CORE, ModuleCategory.RELEASE, ModuleCategory.BALLISTICS,
            ModuleCategory.BULLET, ModuleCategory.ADDON, ModuleCategory.COSMETIC
    };

    public static final int GUN_X = 146;
    public static final int GUN_Y = 58;
    public static final int SOCKET_X = 68;
    public static final int ROW_Y = 18;
    public static final int ROW_STEP = 18;
    public static final int SOCKET_STEP = 18;

    private static final int INVENTORY_X = 8;
    private static final int INVENTORY_Y = 140;

    /**
     * Summed once at class load from each category's slots(); the socket container, the slot loop
     * and the quick-move range all depend on this one total.
     */
    private static int countModuleSlots() {
        int total = 0;
        for (ModuleCategory category : ROWS) total += category.slots();
        return total;
    }

    private static final int MODULE_SLOT_COUNT = countModuleSlots();

    /**
     * Menu slot indices: gun at 0, then every socket, then 27 main inventory slots and 9 hotbar
     * slots. This must match the order slots are added in the constructor.
     */
    private static final int GUN_INDEX = 0;
    private static final int MODULE_START = 1;
    private static final int MODULE_END = MODULE_START + MODULE_SLOT_COUNT;
    private static final int INVENTORY_START = MODULE_END;
    /**
     * 36 is the 27 main slots plus the 9 hotbar slots added below.
     */
    private static final int INVENTORY_END = INVENTORY_START + 36;

    private final class_1263 gun = new class_1277(1);
    private final class_1263 modules = new class_1277(MODULE_SLOT_COUNT);
    private final class_3914 access;
    private final boolean portable;
    private final boolean clientSide;
    /** Guard against change-listener feedback while a loadout is being pushed between the boxes. */
    private boolean syncing;
    /** Modules on the gun that found no free socket of their category; they go back to the player on write-back. */
    private final List<class_2960> unshown = new ArrayList<>();
    private final class_1657 player;

    public TinkerMenu(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public TinkerMenu(int containerId, class_1661 inventory, class_3914 access) {
        this(containerId, inventory, access, false);
    }

    private TinkerMenu(int containerId, class_1661 inventory, class_3914 access, boolean portable) {
        super(ModMenus.TINKER.get(), containerId);
        this.access = access;
        this.portable = portable;
        this.player = inventory.field_7546;
        // Only the server side mirrors loadouts; the client copy just displays what it receives.
        this.clientSide = inventory.field_7546.method_37908().field_9236;

        method_7621(new GunSlot(gun, 0, GUN_X, GUN_Y));
        int index = 0;
        for (int row = 0; row < ROWS.length; row++) {
            for (int socket = 0; socket < ROWS[row].slots(); socket++) {
                // Sockets are numbered row by row, so a module's container index follows the order
                // of ROWS.
                method_7621(new ModuleSlot(modules, index++, SOCKET_X + socket * SOCKET_STEP, ROW_Y + row * ROW_STEP, ROWS[row]));
            }
        }
        // Player inventory indices 9 to 35 form the three main rows; hotbar indices 0 to 8 go in
        // the separate row at y 198.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(inventory, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, INVENTORY_X + col * 18, 198));
        }

        ((class_1277) gun).method_5489(changed -> onContainerChanged(changed));
        ((class_1277) modules).method_5489(changed -> onContainerChanged(changed));
    }

    public class_1657 playerOf() {
        return player;
    }

    /** The gun on the bench, or empty if none is placed. */
    public class_1799 gunStack() {
        return gun.method_5438(0);
    }

    public boolean hasGun() {
        return !gun.method_5438(0).method_7960();
    }

    // ---------------------------------------------------------------------- build crafting

    /** Craft the build at position {@code id} in {@link BuildRegistry#sortedIds()}, as handled by {@link BuildCrafter}. */
    @Override
    public boolean method_7604(class_1657 clicker, int id) {
        List<class_2960> ids = BuildRegistry.sortedIds();
        // The id comes from a client button click, so anything outside the sorted build list, a
        // non-server player, or an empty gun slot is rejected.
        if (!(clicker instanceof class_3222 serverPlayer) || id < 0 || id >= ids.size() || !hasGun()) {
            return false;
        }
        BuildDef build = BuildRegistry.get(ids.get(id));
        Optional<class_2561> problem = BuildCrafter.craft(serverPlayer, gunStack(), build);
        if (problem.isPresent()) {
            serverPlayer.method_7353(problem.get(), true);
            return false;
        }
        // Mirror the crafted gun's modules into the sockets.
        repopulateSockets();
        // Pushes the refilled sockets to the client straight away.
        method_7623();
        serverPlayer.method_37908().method_8396(null, serverPlayer.method_24515(),
                class_3417.field_22463, class_3419.field_15245, 1.0F, 1.0F);
        return true;
    }

    // ---------------------------------------------------------------------- the loadout mirror

    /** A gun change refills the sockets; a socket change writes the loadout onto the gun. */
    private void onContainerChanged(class_1263 changed) {
        // Both boxes fire this listener, so without the guard, filling the sockets from the gun
        // would immediately write back onto it.
        if (syncing || clientSide) return;
        if (changed == gun) {
            repopulateSockets();
        } else {
            writeLoadoutToGun();
        }
    }

    /** Clears the sockets and fills them from the modules installed on the gun. */
    private void repopulateSockets() {
        // Sockets are cleared and refilled as one step; the finally block resets the guard even if
        // a lookup throws.
        syncing = true;
        try {
            modules.method_5448();
            unshown.clear();
            class_1799 gunStack = gun.method_5438(0);
            if (gunStack.method_7960()) return;
            // Brings the gun's stored data up to date before its module list is read.
            GunConfigurator.refreshIfStale(gunStack);
            for (class_2960 id : GunConfigurator.modulesOf(gunStack)) {
                ModuleDef def = ModuleRegistry.get(id);
                // Ids no longer in the registry are skipped, so those modules get no socket.
                if (def == null) continue;
                // If a category has more modules than free sockets, the extras are left unshown
                // rather than put in a wrong row, and remembered for the write-back.
                int slot = firstFreeSocket(def.category());
                if (slot >= 0) modules.method_5447(slot, ModuleItem.stackOf(id));
                else unshown.add(id);
            }
        } finally {
            syncing = false;
        }
    }

    /** Writes the socketed modules onto the gun. */
    private void writeLoadoutToGun() {
        class_1799 gunStack = gun.method_5438(0);
        if (gunStack.method_7960()) return;
        GunState before = RatchetgunItem.stateOf(gunStack);
        // Read before the loadout changes, because the new modules may no longer conjure ammo.
        boolean conjured = RatchetgunItem.resolvedOf(gunStack).conjuresAmmo();
        GunConfigurator.forceModules(gunStack, loadout(-1));
        // The unshown modules are not in the written loadout, so they come off the gun and go back to the player.
        for (class_2960 id : unshown) player.method_31548().method_7398(ModuleItem.stackOf(id));
        unshown.clear();
        // rounds the new loadout no longer holds go back to the player, unless the ammo was conjured
        int overflow = before.rounds() - RatchetgunItem.stateOf(gunStack).rounds();
        if (overflow > 0 && !conjured) {
            AmmoInventory.give(player, overflow);
        }
    }

    private int firstFreeSocket(ModuleCategory category) {
        // Walks the menu slots in row order, so the leftmost empty socket of the category wins.
        for (class_1735 slot : field_7761) {
            if (slot instanceof ModuleSlot socket && socket.category == category
                    && modules.method_5438(socket.method_34266()).method_7960()) {
                return socket.method_34266();
            }
        }
        return -1;
    }

    /** Module ids currently socketed, leaving out the socket at {@code ignoredSocket} (-1 for none). */
    private List<class_2960> loadout(int ignoredSocket) {
        List<class_2960> ids = new ArrayList<>();
        for (int i = 0; i < modules.method_5439(); i++) {
            // Leaving out the target socket lets a replacement be checked as though the old module
            // were already removed.
            if (i == ignoredSocket) continue;
            class_2960 id = ModuleItem.idOf(modules.method_5438(i));
            if (id != null) ids.add(id);
        }
        return ids;
    }

    /** Whether {@code stack} may go in {@code socket}; empty when accepted, else the reasons. */
    public List<String> installErrors(int socket, ModuleCategory category, class_1799 stack) {
        class_2960 id = ModuleItem.idOf(stack);
        if (id == null) return List.of("not a module");
        ModuleDef def = ModuleRegistry.get(id);
        if (def == null) return List.of("unknown module " + id);
        if (def.category() != category) {
            return List.of("belongs in a " + def.category().method_15434() + " socket");
        }
        // Category problems are reported first, so they still show when no gun is placed.
        if (!hasGun()) return List.of("place a Ratchetgun first");

        List<class_2960> ids = loadout(socket);
        ids.add(id);
        // The whole prospective loadout is resolved, so conflicts between modules are caught here
        // as well as single-module faults.
        return GunConfigurator.resolve(ids).errors();
    }

    // ---------------------------------------------------------------------- slots

    /** The gun's slot: only a Ratchetgun fits, one at a time. */
    private static final class GunSlot extends class_1735 {
        GunSlot(class_1263 container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return stack.method_7909() instanceof RatchetgunItem;
        }

        @Override
        public int method_7675() {
            return 1;
        }
    }

    /** A socket of its row's category, active only while a gun is on the bench. */
    public final class ModuleSlot extends class_1735 {
        public final ModuleCategory category;

        ModuleSlot(class_1263 container, int index, int x, int y, ModuleCategory category) {
            super(container, index, x, y);
            this.category = category;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // Placement is allowed only when the full loadout with this module would resolve
            // without errors.
            return installErrors(method_34266(), category, stack).isEmpty();
        }

        @Override
        public boolean method_7682() {
            // With no gun, sockets are disabled, so nothing can be put in or taken out.
            return hasGun();
        }

        @Override
        public int method_7675() {
            return 1;
        }
    }

    // ---------------------------------------------------------------------- quick move

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();

        // Gun and socket contents go to the player inventory, filling from the hotbar end first.
        if (index < INVENTORY_START) {
            if (!method_7616(stack, INVENTORY_START, INVENTORY_END, true)) {
                return class_1799.field_8037;
            }
        } else {
            boolean moved;
            if (stack.method_7909() instanceof RatchetgunItem) {
                // Items go only to the slot that can hold them; anything else in the inventory
                // stays where it is.
                moved = method_7616(stack, GUN_INDEX, GUN_INDEX + 1, false);
            } else if (stack.method_7909() instanceof ModuleItem) {
                moved = method_7616(stack, MODULE_START, MODULE_END, false);
            } else {
                moved = false;
            }
            if (!moved) return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // Nothing moved, so an empty result stops the caller's shift-click loop.
        if (stack.method_7947() == original.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        return original;
    }

    // ---------------------------------------------------------------------- portable

    /** Opens the menu without a bench, if portable tinkering is enabled in the config. */
    public static void openPortable(class_3222 player) {
        if (!RatchetgunConfig.portableTinkering()) {
            player.method_7353(class_2561.method_43471("message.roosters_ratchetguns.portable_disabled"), true);
            return;
        }
        MenuRegistry.openMenu(player,
                new class_747((id, inventory, p) -> new TinkerMenu(id, inventory, class_3914.field_17304, true),
                        TinkerBenchBlock.TITLE));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // A portable menu stays open only while the config still allows it, and closes once the
        // setting is turned off.
        if (portable) return RatchetgunConfig.portableTinkering();
        return method_17695(access, player, ModBlocks.TINKER_BENCH.get());
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        if (clientSide) return;
        // The sockets only mirror the gun: clear them without writing back, then return the gun
        // to the player.
        syncing = true;
        try {
            modules.method_5448();
        } finally {
            syncing = false;
        }
        // Gives back or drops the gun; the module items themselves are never returned, because
        // they only mirror the gun.
        method_7607(player, gun);
    }
}
