/*
 * Draws the tinker screen: a module panel on the left and a side panel on the right that shows
 * either the fitted gun's stats or a clickable list of builds. The showBuilds flag picks which
 * side view method_2388 draws, whether the build tooltip appears, and whether clicks and scrolls
 * hit the list. The build list holds positions in BuildRegistry.sortedIds(). Hit testing, drawing,
 * tooltips and clicks all pass these positions between them, and a click sends one to the menu as
 * a button id. Stats are shown against the base profile resolved with no modules, so each line
 * shows how far the fitted loadout moves that stat.
 */
package com.midadex.roostersratchetguns.client;

import com.midadex.roostersratchetguns.build.BuildCrafter;
import com.midadex.roostersratchetguns.build.BuildDef;
import com.midadex.roostersratchetguns.build.BuildRegistry;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.StatKey;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.midadex.roostersratchetguns.item.ModuleItem;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.menu.TinkerMenu;
import com.midadex.roostersratchetguns.module.GunConfigurator;
import com.midadex.roostersratchetguns.module.ModuleCategory;
import com.midadex.roostersratchetguns.module.ModuleRegistry;
import com.midadex.roostersratchetguns.module.ProfileResolver;
import com.midadex.roostersratchetguns.module.ResolvedProfile;
import com.midadex.roostersratchetguns.module.StatModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7923;

public class TinkerScreen extends class_465<TinkerMenu> {

    private static final class_2960 PANEL_TEXTURE = class_2960.method_60656("textures/gui/container/generic_54.png");
    private static final class_2960 SLOT_SPRITE = class_2960.method_60656("container/slot");

    private static final int TEXT = 0xFF404040;
    private static final int BODY_U = 8;
    private static final int BODY_V = 125;
    private static final int BODY_W = 160;
    private static final int BODY_H = 14;
    private static final int SLOT_EDGE_DARK = 0xFF373737;

    private static final int BETTER = 0xFF00AA00;
    private static final int WORSE = 0xFFAA0000;

    private static final int ART_HEIGHT = 221;
    private static final int GAP = 4;
    private static final int STATS_WIDTH = 156;
    private static final int LINE = 9;

    private static final int LIST_TOP = 20;
    private static final int ROW = 12;
    private static final int VISIBLE_ROWS = 16;
    private static final int GREYED = 0xFF707070;

    /**
     * When true the side panel lists builds instead of stats, and clicks and scrolls over it are
     * handled here.
     */
    private boolean showBuilds;
    /**
     * Index of the first visible build row; it is set to 0 on every toggle and capped during
     * drawing.
     */
    private int scroll;
    private class_4185 toggle;

    public TinkerScreen(TinkerMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The window width spans both panels and the gap between them.
        this.field_2792 = TinkerMenu.PANEL_WIDTH + GAP + STATS_WIDTH;
        this.field_2779 = TinkerMenu.HEIGHT;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = 128;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The label names the view the button switches to, so it is rebuilt after each press;
        // scroll resets so a new list view starts at the top.
        toggle = class_4185.method_46430(toggleLabel(), b -> {
                    showBuilds = !showBuilds;
                    scroll = 0;
                    b.method_25355(toggleLabel());
                })
                .method_46434(field_2776 + TinkerMenu.PANEL_WIDTH + GAP + STATS_WIDTH - 8 - 44, field_2800 + 3, 44, 12)
                .method_46431();
        method_37063(toggle);
    }

    private class_2561 toggleLabel() {
        return class_2561.method_43471(showBuilds
                ? "roosters_ratchetguns.tinker.stats" : "roosters_ratchetguns.tinker.builds");
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
        // Drawn after the slot tooltip so the build tooltip sits on top of it.
        if (showBuilds) {
            renderBuildTooltip(graphics, mouseX, mouseY);
        }
    }

    /**
     * Every build is listed with no filtering, so entry i is simply position i in
     * BuildRegistry.sortedIds().
     */
    private List<Integer> visibleBuilds() {
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < BuildRegistry.sortedIds().size(); i++) {
            shown.add(i);
        }
        return shown;
    }

    /**
     * Returns the sortedIds position of the build under the cursor, or -1 when the list is hidden,
     * no gun is fitted, or the cursor is outside the 140 px wide list column. Example: the cursor
     * 45 px below the window top gives (45 - 20) / 12 = row 2, so with scroll 3 it returns entry 5
     * if that many builds exist.
     */
    private int buildAt(double mouseX, double mouseY) {
        int x = field_2776 + TinkerMenu.PANEL_WIDTH + GAP + 8;
        if (!showBuilds || !field_2797.hasGun() || mouseX < x || mouseX >= x + STATS_WIDTH - 16
                || mouseY < field_2800 + LIST_TOP) {
            return -1;
        }
        int row = (int) (mouseY - field_2800 - LIST_TOP) / ROW;
        List<Integer> shown = visibleBuilds();
        int at = scroll + row;
        // Rows past the sixteenth visible one would map to builds that are drawn nowhere, so they
        // count as misses.
        return row >= VISIBLE_ROWS || at >= shown.size() ? -1 : shown.get(at);
    }

    private void renderBuilds(class_332 graphics, int panelX, int mouseX, int mouseY) {
        int x = panelX + 8;
        int right = panelX + STATS_WIDTH - 8;
        graphics.method_51439(field_22793, class_2561.method_43471("roosters_ratchetguns.tinker.builds"), x, 6, TEXT, false);
        if (!field_2797.hasGun()) {
            graphics.method_51439(field_22793, class_2561.method_43471("roosters_ratchetguns.tinker.insert"), x, LIST_TOP, TEXT, false);
            return;
        }
        List<Integer> shown = visibleBuilds();
        if (shown.isEmpty()) {
            graphics.method_51440(field_22793, class_2561.method_43471("roosters_ratchetguns.tinker.build.none"), x, LIST_TOP, 140, TEXT);
            return;
        }
        // Clamps scroll so the last page stays full. With 20 builds and 16 visible rows, scroll
        // runs from 0 to 4. With 10 builds it stays at 0. The scroll handler only clamps at 0,
        // so this render pass is what caps the upper end.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, shown.size() - VISIBLE_ROWS)));
        List<class_2960> ids = BuildRegistry.sortedIds();
        // buildAt takes the real cursor position even though the list is drawn relative to the
        // window, because it adds the window offset itself.
        int hovered = buildAt(mouseX, mouseY);
        for (int row = 0; row < VISIBLE_ROWS && scroll + row < shown.size(); row++) {
            int index = shown.get(scroll + row);
            BuildDef build = BuildRegistry.get(ids.get(index));
            // A build is drawn in the 'better' green only when BuildCrafter reports nothing
            // missing for this player; otherwise it is greyed.
            boolean craftable = BuildCrafter.missing(field_2797.playerOf(), build).isEmpty();
            int y = LIST_TOP + row * ROW;
            if (index == hovered) {
                graphics.method_25294(x - 2, y, right + 2, y + ROW, 0x40FFFFFF);
            }
            graphics.method_51439(field_22793, class_2561.method_43471(BuildRegistry.translationKey(ids.get(index))),
                    x, y + 2, craftable ? BETTER : GREYED, false);
        }
    }

    private void renderBuildTooltip(class_332 graphics, int mouseX, int mouseY) {
        int index = buildAt(mouseX, mouseY);
        if (index < 0) {
            return;
        }
        class_2960 id = BuildRegistry.sortedIds().get(index);
        BuildDef build = BuildRegistry.get(id);
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471(BuildRegistry.translationKey(id)).method_27692(class_124.field_1065));
        lines.add(class_2561.method_43471("roosters_ratchetguns.tinker.build.modules").method_27692(class_124.field_1080));
        // Each module is coloured by whether it is already fitted to the gun in the menu.
        for (class_2960 module : build.modules()) {
            boolean fitted = GunConfigurator.modulesOf(field_2797.gunStack()).contains(module);
            lines.add(class_2561.method_43470("  ")
                    .method_10852(class_2561.method_43471(ModuleItem.translationKey(module)))
                    .method_27692(fitted ? class_124.field_1060 : class_124.field_1068));
        }
        if (!build.items().isEmpty()) {
            lines.add(class_2561.method_43471("roosters_ratchetguns.tinker.build.cost")
                    .method_27692(class_124.field_1080));
            for (BuildDef.Cost cost : build.items()) {
                // The cost counts as met when the player's method_7337 check is true or the held
                // count reaches the required count.
                boolean has = field_2797.playerOf().method_7337()
                        || BuildCrafter.heldCount(field_2797.playerOf(), cost) >= cost.count();
                lines.add(class_2561.method_43470("  " + cost.count() + "x ")
                        .method_10852(class_7923.field_41178.method_10223(cost.item()).method_7848())
                        .method_27692(has ? class_124.field_1060 : class_124.field_1061));
            }
        }
        if (!build.bonus().isEmpty()) {
            lines.add(class_2561.method_43471("roosters_ratchetguns.tinker.build.bonus")
                    .method_27692(class_124.field_1080));
            for (StatModifier modifier : build.bonus()) {
                lines.add(class_2561.method_43470("  ").method_10852(ModuleItem.describe(modifier)));
            }
        }
        graphics.method_51434(field_22793, lines, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 can pick a build; other buttons fall through to normal slot handling.
        int index = button == 0 ? buildAt(mouseX, mouseY) : -1;
        if (index >= 0 && field_22787 != null && field_22787.field_1761 != null) {
            // Sends the build's sortedIds position, not its id, as the button id for this menu's
            // field_7763, then plays a click sound and consumes the event.
            field_22787.field_1761.method_2900(field_2797.field_7763, index);
            field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the left and top edges of the list area are checked, so scrolling anywhere right of
        // the stats panel's left edge and below the list top moves the list.
        if (showBuilds && field_2797.hasGun() && mouseX >= field_2776 + TinkerMenu.PANEL_WIDTH + GAP && mouseY >= field_2800 + LIST_TOP) {
            // Scrolling up (positive scrollY) lowers the index. Only 0 is enforced here;
            // renderBuilds applies the upper limit on the next frame.
            scroll = Math.max(0, scroll - (int) Math.signum(scrollY));
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        panel(graphics, field_2776, field_2800, TinkerMenu.PANEL_WIDTH, ART_HEIGHT);
        panel(graphics, field_2776 + TinkerMenu.PANEL_WIDTH + GAP, field_2800, STATS_WIDTH, ART_HEIGHT);
        for (class_1735 slot : field_2797.field_7761) {
            // An inactive module slot is drawn at 35% alpha as a placeholder.
            boolean ghost = slot instanceof TinkerMenu.ModuleSlot && !slot.method_7682();
            if (ghost) {
                graphics.method_51422(1.0F, 1.0F, 1.0F, 0.35F);
            }
            graphics.method_52706(SLOT_SPRITE, field_2776 + slot.field_7873 - 1, field_2800 + slot.field_7872 - 1, 18, 18);
            if (ghost) {
                // The shader colour must go back to opaque, or every slot and panel drawn after it
                // would stay faded.
                graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Fills the interior, then copies 3 px edge strips and corner pieces from the chest texture so
     * a panel of any size gets the same border.
     */
    private static void panel(class_332 graphics, int x, int y, int w, int h) {
        fillBody(graphics, x + 3, y + 3, x + w - 3, y + h - 3);
        graphics.method_25293(PANEL_TEXTURE, x + 4,     y,         w - 7, 3, 4.0F,   0.0F,   1, 3, 256, 256);
        graphics.method_25293(PANEL_TEXTURE, x + 3,     y + h - 3, w - 7, 3, 3.0F, 219.0F,   1, 3, 256, 256);
        graphics.method_25293(PANEL_TEXTURE, x,         y + 4,         3, h - 7, 0.0F,   4.0F,   3, 1, 256, 256);
        graphics.method_25293(PANEL_TEXTURE, x + w - 3, y + 3,         3, h - 7, 173.0F, 3.0F,   3, 1, 256, 256);
        graphics.method_25302(PANEL_TEXTURE, x,         y,         0,   0, 4, 4);
        graphics.method_25302(PANEL_TEXTURE, x + w - 3, y,         173, 0, 3, 3);
        graphics.method_25302(PANEL_TEXTURE, x,         y + h - 3, 0,   219, 3, 3);
        graphics.method_25302(PANEL_TEXTURE, x + w - 4, y + h - 4, 172, 218, 4, 4);
    }

    /**
     * Tiles the rectangle with a 160x14 patch of the texture and clips the last column and row.
     * Example: a 221 px tall panel has a 215 px body, so 15 full rows (210 px) plus one 5 px row.
     */
    private static void fillBody(class_332 graphics, int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y += BODY_H) {
            int h = Math.min(BODY_H, y1 - y);
            for (int x = x0; x < x1; x += BODY_W) {
                int w = Math.min(BODY_W, x1 - x);
                graphics.method_25293(PANEL_TEXTURE, x, y, w, h, BODY_U, BODY_V, w, h, 256, 256);
            }
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, field_22785, field_25267, field_25268, TEXT, false);
        graphics.method_51439(field_22793, field_29347, field_25269, field_25270, TEXT, false);

        // One category label per module row, set 5 px down so it lines up with that row's slots.
        for (int row = 0; row < TinkerMenu.ROWS.length; row++) {
            ModuleCategory category = TinkerMenu.ROWS[row];
            graphics.method_51439(field_22793,
                    class_2561.method_43471("roosters_ratchetguns.category." + category.method_15434()),
                    8, TinkerMenu.ROW_Y + row * TinkerMenu.ROW_STEP + 5, TEXT, false);
        }
        graphics.method_51439(field_22793, class_2561.method_43471("roosters_ratchetguns.tinker.gun"),
                TinkerMenu.GUN_X, 47, TEXT, false);

        // Drawn before the side panel, on both views.
        renderMessage(graphics);
        if (showBuilds) {
            // Text here is drawn in coordinates relative to the window, so the panel width plus GAP
            // is the left edge of the side panel.
            renderBuilds(graphics, TinkerMenu.PANEL_WIDTH + GAP, mouseX, mouseY);
        } else {
            renderStats(graphics, TinkerMenu.PANEL_WIDTH + GAP);
        }
    }

    private void renderStats(class_332 graphics, int panelX) {
        int x = panelX + 8;
        int right = panelX + STATS_WIDTH - 8;
        graphics.method_51439(field_22793, class_2561.method_43471("roosters_ratchetguns.tinker.stats"),
                x, 6, TEXT, false);

        if (!field_2797.hasGun()) {
            graphics.method_51439(field_22793,
                    class_2561.method_43471("roosters_ratchetguns.tinker.insert"),
                    x, LIST_TOP, TEXT, false);
            return;
        }

        ResolvedProfile resolved = RatchetgunItem.resolvedOf(field_2797.gunStack());

        int y = 17;
        graphics.method_51439(field_22793,
                class_2561.method_43469("roosters_ratchetguns.tooltip.mode",
                        class_2561.method_43471("roosters_ratchetguns.mode."
                                + resolved.release().mode().method_15434())),
                x, y, TEXT, false);
        // Trail colour swatches sit at the right end of the mode line, two 10 px boxes 11 px
        // apart, ending just inside the right margin.
        swatches(graphics, right - 22, y - 1, resolved.trail().orElse(TrailStyle.DEFAULT));
        y += LINE;

        // The reference is the base module profile resolved with no modules; without a registered
        // base it falls back to GunProfile.DEFAULT.
        GunProfile base = ModuleRegistry.base() == null
                ? GunProfile.DEFAULT
                : ProfileResolver.resolve(ModuleRegistry.base(), List.of()).profile();
        Map<StatKey, Float> before = base.toStats();
        Map<StatKey, Float> after = resolved.profile().toStats();

        for (StatKey stat : StatKey.values()) {
            // A stat missing from either map counts as 0, so a stat only one profile has still
            // shows as a change.
            float from = before.getOrDefault(stat, 0F);
            float to = after.getOrDefault(stat, 0F);
            // == would colour a float rounding as an improvement.
            boolean changed = Math.abs(to - from) >= 1.0E-4F;

            graphics.method_51439(field_22793, class_2561.method_43471(stat.translationKey()),
                    x, y, TEXT, false);
            // Changed stats read "old → new". The string is right-aligned by taking its pixel
            // width from the right margin.
            String value = changed ? format(stat, from) + " → " + format(stat, to) : format(stat, to);
            graphics.method_51433(field_22793, value,
                    right - field_22793.method_1727(value), y, valueColor(stat, from, to, changed), false);
            y += LINE;
        }
    }

    private void swatches(class_332 graphics, int x, int y, TrailStyle trail) {
        // Setting the alpha byte to 0xFF makes the swatch draw opaque when the style's colour
        // holds only RGB.
        swatch(graphics, x, y, 0xFF000000 | trail.outer());
        swatch(graphics, x + 11, y, 0xFF000000 | trail.core());
    }

    /**
     * Draws a dark 10x10 square, then the colour in the inner 8x8, which leaves a 1 px border.
     */
    private static void swatch(class_332 graphics, int x, int y, int color) {
        graphics.method_25294(x, y, x + 10, y + 10, SLOT_EDGE_DARK);
        graphics.method_25294(x + 1, y + 1, x + 9, y + 9, color);
    }

    private static int valueColor(StatKey stat, float from, float to, boolean changed) {
        if (!changed) {
            return TEXT;
        }
        // Only the two verdicts ModuleItem uses for better and worse get colours; any other
        // verdict stays the plain text colour.
        class_124 verdict = ModuleItem.deltaColor(stat, from, to);
        return verdict == class_124.field_1060 ? BETTER : verdict == class_124.field_1061 ? WORSE : TEXT;
    }

    /**
     * Whole-number stats, and any value that is already integral, print without decimals (3.0
     * shows as "3"); others print with two places (2.5 shows as "2.50").
     */
    private static String format(StatKey stat, float value) {
        return stat.isWhole() || value == Math.rint(value)
                ? String.valueOf((int) Math.rint(value))
                : String.format("%.2f", value);
    }

    private void renderMessage(class_332 graphics) {
        String problem = null;
        class_1799 carried = field_2797.method_34255();

        // Carrying a module over a module slot takes priority: the message then shows why that
        // module can't go in that slot.
        if (this.field_2787 instanceof TinkerMenu.ModuleSlot socket
                && ModuleItem.idOf(carried) != null) {
            List<String> errors = field_2797.installErrors(socket.method_34266(), socket.category, carried);
            // Only the first error is shown, since there is room for one line.
            problem = errors.isEmpty() ? null : errors.get(0);
        } else if (field_2797.hasGun()) {
            // Otherwise the fitted loadout is checked as a whole, and the message notes that the
            // gun falls back to base stats.
            List<String> errors = GunConfigurator.resolve(
                    GunConfigurator.modulesOf(field_2797.gunStack())).errors();
            problem = errors.isEmpty() ? null : "Loadout invalid, using base stats: " + errors.get(0);
        }

        if (problem != null) {
            // Cut to 160 px so the message fits within the module panel.
            String line = field_22793.method_27523(problem, 160);
            graphics.method_51433(field_22793, line, 8, 119, WORSE, false);
        }
    }
}
