/* Stand-in for Spell Engine's SpellTriggers: the arrow triggers, printed as the spells they would cast would see them. */
package net.spell_engine.internals;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.spell_engine.internals.delivery.arrow.ArrowExtension;

import standin.Out;

/**
 * Both methods only print a line; Spell Engine's versions fire the shooter's arrow spell triggers.
 */
public final class SpellTriggers {
    private SpellTriggers() {
    }

    public static void onArrowShot(ArrowExtension arrow, class_1657 shooter, boolean flag) {
        Out.print("spell trigger arrow_shot by " + shooter + " from " + ((class_1667) arrow).method_59958().method_7909());
    }

    public static void onArrowImpact(ArrowExtension arrow, class_1657 shooter, class_1297 target, class_1282 source,
            float amount) {
        Out.print(String.format("spell trigger arrow_impact by %s from %s on %s %.2f (%s)", shooter,
                ((class_1667) arrow).method_59958().method_7909(), target, amount, source));
    }
}
