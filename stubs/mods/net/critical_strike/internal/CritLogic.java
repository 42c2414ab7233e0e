/* Stand-in for Critical Strike's CritLogic: rolls a striker's crit from the config's chance and plays its effects. */
package net.critical_strike.internal;

import net.critical_strike.CriticalStrikeMod;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public final class CritLogic {
    private static final class_3414 SOUND = class_3414.method_47908(class_2960.method_60655("critical_strike", "crit"));

    private CritLogic() {
    }

    public record Result(class_1282 source, float amount) {
    }

    /** The crit of {@code amount}, or null when the roll did not come up. */
    public static Result modifyDamage(CriticalStriker striker, class_1282 source, float amount) {
        CriticalStrikeMod.Config config = CriticalStrikeMod.config.value;
        return ((class_1309) striker).method_59922().method_43057() < config.crit_chance
                ? new Result(source, amount * config.crit_damage) : null;
    }

    public static void playFxAt(class_1297 target, float volume) {
        target.method_37908().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                SOUND, class_3419.field_15248, volume, 1.0f);
    }
}
