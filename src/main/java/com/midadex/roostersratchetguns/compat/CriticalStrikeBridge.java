package com.midadex.roostersratchetguns.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.slf4j.Logger;

/**
 * Critical Strike's damage engine, reached reflectively: the crit decision,
 * the multiplier and its firing effects, through
 * {@code net.critical_strike.internal.CritLogic}.
 *
 * <p>Only shooters implementing {@code CriticalStriker} can roll a crit.
 */
public final class CriticalStrikeBridge {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String LOGIC = "net.critical_strike.internal.CritLogic";
    private static final String STRIKER = "net.critical_strike.internal.CriticalStriker";
    private static final String MOD = "net.critical_strike.CriticalStrikeMod";

    /**
     * The lookup runs only once per process; after a failure, or a disable, the bridge stays off
     * until restart.
     */
    private static boolean looked;
    private static boolean available;

    private static Class<?> strikerClass;
    private static Method modifyDamage;
    private static Method playFx;
    private static Method resultSource;
    private static Method resultAmount;
    private static Field configHolder;

    /** The engine's result: the damage source and amount to apply. */
    public record Critical(class_1282 source, float amount) {
    }

    private CriticalStrikeBridge() {
    }

    public static boolean isAvailable() {
        if (!looked) {
            looked = true;
            try {
                Class<?> logic = Class.forName(LOGIC);
                strikerClass = Class.forName(STRIKER);
                modifyDamage = logic.getMethod("modifyDamage", strikerClass, class_1282.class, float.class);
                playFx = logic.getMethod("playFxAt", class_1297.class, float.class);
                Class<?> result = Class.forName(LOGIC + "$Result");
                resultSource = result.getMethod("source");
                resultAmount = result.getMethod("amount");
                configHolder = Class.forName(MOD).getField("config");
                available = true;
            } catch (Throwable failure) {
                available = false;
                // A missing class means the mod is absent and stays silent; any other failure
                // means it is present but does not match, and is logged.
                if (!(failure instanceof ClassNotFoundException)) {
                    LOGGER.warn("Critical Strike is present but its API was not as expected; gun crits are off",
                        failure);
                }
            }
        }
        return available;
    }

    /**
     * Attempt a critical on {@code base} for {@code shooter}. The resulting
     * amount is scaled by Critical Strike's
     * {@code balance_ranged_damage_multiplier}.
     *
     * @return the rolled amplification, or {@code null} when it did not come
     *     up, crits are disabled for ranged, the mod is absent, or the engine
     *     threw
     */
    public static Critical roll(class_1309 shooter, class_1282 base, float amount) {
        // Shooters that are not a CriticalStriker can never roll, so the engine is not called for
        // them.
        if (!isAvailable() || !strikerClass.isInstance(shooter)) return null;
        try {
            Object config = config();
            // With no config held, ranged crits are treated as enabled and the balance multiplier
            // as 1.
            if (config != null && !(boolean) config.getClass().getField("enable_ranged_criticals").get(config))
                return null;

            // A null result from the engine means the roll did not come up.
            Object result = modifyDamage.invoke(null, shooter, base, amount);
            if (result == null) return null;

            // The balance multiplier scales the engine's amount; for example, an amount of 18 with
            // a balance of 0.5 gives 9.
            float balance = config == null ? 1f
                : ((Number) config.getClass().getField("balance_ranged_damage_multiplier").get(config)).floatValue();
            return new Critical((class_1282) resultSource.invoke(result),
                ((Number) resultAmount.invoke(result)).floatValue() * balance);
        } catch (Throwable failure) {
            // Any failure while calling disables crits for the rest of the session, not just for
            // this call.
            disable(failure);
            return null;
        }
    }

    /**
     * The engine's firing effects on {@code target}, at Critical Strike's
     * ranged crit volume.
     */
    public static void playEffects(class_1297 target) {
        if (!isAvailable()) return;
        try {
            Object config = config();
            float volume = config == null ? 1f
                : ((Number) config.getClass().getField("sound_ranged_crit_volume").get(config)).floatValue();
            playFx.invoke(null, target, volume);
        } catch (Throwable failure) {
            disable(failure);
        }
    }

    /** Critical Strike's current config value, or {@code null} when none is held. */
    private static Object config() throws ReflectiveOperationException {
        // The config is read fresh on every call, so a reloaded config takes effect without
        // restarting.
        Object holder = configHolder.get(null);
        return holder == null ? null : holder.getClass().getField("value").get(holder);
    }

    private static void disable(Throwable failure) {
        available = false;
        LOGGER.warn("Critical Strike's API failed; gun crits are off until restart", failure);
    }
}
