/* Stand-in for Minecraft's client SearchManager (intermediary class_1124): keeps the stacks the creative search looks through. */
package net.minecraft;

import java.util.List;

public class class_1124 {
    /** Stacks given for the name/tooltip search and for the tag search, as last handed over. */
    public List<class_1799> tooltipStacks = List.of();
    public List<class_1799> tagStacks = List.of();

    /** addItemTooltipReloader */
    public void method_60357(class_7225.class_7874 lookup, List<class_1799> stacks) {
        tooltipStacks = List.copyOf(stacks);
    }

    /** addItemTagReloader */
    public void method_60355(List<class_1799> stacks) {
        tagStacks = List.copyOf(stacks);
    }
}
