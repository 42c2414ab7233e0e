package com.midadex.roostersratchetguns.item;

import com.midadex.roostersratchetguns.ammo.RoundKind;
import com.midadex.roostersratchetguns.core.StatKey;
import com.midadex.roostersratchetguns.module.ModuleCategory;
import com.midadex.roostersratchetguns.module.ModuleDef;
import com.midadex.roostersratchetguns.module.ModuleRegistry;
import com.midadex.roostersratchetguns.module.StatModifier;
import com.midadex.roostersratchetguns.registry.ModComponents;
import com.midadex.roostersratchetguns.registry.ModItems;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

/**
 * A gun module as an item: the stack only carries the definition id.
 *
 * <p>All the actual data — stat modifiers, carrier, bullet, conjured ammo — lives on
 * {@link ModuleDef}. Name and tooltip are derived from that definition.
 */
public class ModuleItem extends class_1792 {

    public ModuleItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** A module stack carrying {@code id}. */
    public static class_1799 stackOf(class_2960 id) {
        class_1799 stack = new class_1799(ModItems.MODULE.get());
        stack.method_57379(ModComponents.MODULE_ID.get(), id);
        return stack;
    }

    /**
     * The module an item toggles, or {@code null} for a stack that is not a module.
     *
     * <p>Returns the raw component rather than resolving the definition.
     */
    public static class_2960 idOf(class_1799 stack) {
        return stack.method_7909() instanceof ModuleItem ? stack.method_57824(ModComponents.MODULE_ID.get()) : null;
    }

    /** The definition behind a module stack, or {@code null} when it is not one or is not registered. */
    public static ModuleDef defOf(class_1799 stack) {
        class_2960 id = idOf(stack);
        return id == null ? null : ModuleRegistry.get(id);
    }

    /** The lang key a module shows under — {@code module.} plus its id. */
    public static String translationKey(class_2960 id) {
        // A path such as "a/b" under namespace "ns" gives "module.ns.a.b", so slashes never reach
        // the lang key.
        return "module." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    // ---------------------------------------------------------------- presentation

    @Override
    public class_2561 method_7864(class_1799 stack) {
        class_2960 id = idOf(stack);
        // A stack without a module id keeps the item's registered name instead of a module key.
        return id == null ? super.method_7864(stack) : class_2561.method_43471(translationKey(id));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // Unregistered ids and non-module stacks add nothing, not even the category line.
        ModuleDef def = defOf(stack);
        if (def == null) {
            return;
        }

        // The category first, then the numbers the module carries.
        tooltip.add(class_2561.method_43471("roosters_ratchetguns.category." + def.category().method_15434())
                .method_27692(class_124.field_1080));

        // The modifier block.
        for (StatModifier modifier : def.modifiers()) {
            tooltip.add(describe(modifier));
        }

        // The projectile the module carries, described by the shared tooltip renderers. A
        // ballistics module fires its carrier as a plain round; any other category describes the
        // carrier with the module's own bullet and without the "fires" line.
        def.bullet().ifPresent(bullet -> BulletTooltip.append(bullet, tooltip));
        def.carrier().ifPresent(carrier -> {
            if (def.category() == ModuleCategory.BALLISTICS) {
                tooltip.add(class_2561.method_43471("roosters_ratchetguns.carrier.fires")
                        .method_27692(class_124.field_1076));
                CarrierTooltip.append(carrier, RoundKind.PLAIN, tooltip);
            } else {
                // RoundKind.of receives null when the module carries no bullet.
                CarrierTooltip.append(carrier, RoundKind.of(def.bullet().orElse(null)), tooltip);
            }
        });

        if (def.conjuresAmmo()) {
            tooltip.add(class_2561.method_43471("roosters_ratchetguns.tooltip.conjures_ammo")
                    .method_27692(class_124.field_1075));
        }

        // The release mode this module puts on the gun, named in the mode's own word.
        def.release().ifPresent(release -> tooltip.add(class_2561.method_43469(
                "roosters_ratchetguns.tooltip.mode",
                class_2561.method_43471("roosters_ratchetguns.mode." + release.mode().method_15434()))
                .method_27692(class_124.field_1075)));

        // The tracer, with a swatch in its outer colour.
        def.trail().ifPresent(trail -> tooltip.add(class_2561.method_43471("roosters_ratchetguns.tooltip.tracer")
                .method_10852(class_2561.method_43470(" \u25A0\u25A0").method_27694(style -> style.method_36139(trail.outer())))
                .method_27692(class_124.field_1080)));

        // Conflicts come from the definition's data.
        for (class_2960 conflict : def.conflicts()) {
            tooltip.add(class_2561.method_43469("roosters_ratchetguns.tooltip.conflicts",
                            class_2561.method_43471(translationKey(conflict)))
                    .method_27692(class_124.field_1061));
        }
    }

    /**
     * One modifier as a coloured line, e.g. {@code +20% Sway}, coloured by whether the change is
     * good for the stat's polarity.
     */
    public static class_5250 describe(StatModifier modifier) {
        float value = modifier.value();
        // Every operation other than ADD reads as a fraction, so 0.2 shows as "+20%".
        boolean percent = modifier.operation() != StatModifier.Operation.ADD;
        float shown = percent ? value * 100f : value;

        // Whole stats and already-whole values print without a decimal; the rest get one.
        String magnitude = modifier.stat().isWhole() && !percent || shown == Math.rint(shown)
                ? String.valueOf((int) Math.rint(shown))
                : String.format("%.1f", shown);
        // Zero counts as non-negative and prints with a plus sign, as "+0"; negatives carry their
        // own minus from the number.
        String text = (value >= 0f ? "+" : "") + magnitude + (percent ? "%" : "") + " ";

        // Colour follows the sign of the raw value, not the shown text, so a zero change reads as
        // good for either polarity.
        class_124 color = switch (modifier.stat().polarity()) {
            case HIGHER_BETTER -> value >= 0f ? class_124.field_1060 : class_124.field_1061;
            case LOWER_BETTER -> value <= 0f ? class_124.field_1060 : class_124.field_1061;
            case NEUTRAL -> class_124.field_1068;
        };
        return class_2561.method_43470(text)
                .method_10852(class_2561.method_43471(modifier.stat().translationKey()))
                .method_27692(color);
    }

    /**
     * Good-direction colour when the stat moved in its good direction, bad-direction colour when it
     * moved against it, and a muted colour when it did not move.
     */
    public static class_124 deltaColor(StatKey stat, float before, float after) {
        // A difference under 0.0001 counts as no change, so float noise from recomputing a stat
        // never shows a coloured delta.
        if (Math.abs(after - before) < 0.0001f) {
            return class_124.field_1080;
        }
        boolean up = after > before;
        return switch (stat.polarity()) {
            case HIGHER_BETTER -> up ? class_124.field_1060 : class_124.field_1061;
            case LOWER_BETTER -> up ? class_124.field_1061 : class_124.field_1060;
            case NEUTRAL -> class_124.field_1068;
        };
    }
}
