/*
 * Checks ProfileResolver's error list for duplicate, over-limit, uninstallable and unworkable
 * installs, then GunConfigurator on an item stack. A refused install or removal leaves the stack
 * as it was; once the module registry is replaced, a stale profile falls back to base stats while
 * the stored module list and rounds survive until clear trims the rounds. The second test changes
 * the shared ModuleRegistry, so it sets the registry before relying on it.
 */
package com.midadex.roostersratchetguns.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.midadex.roostersratchetguns.core.GunState;
import com.midadex.roostersratchetguns.item.RatchetgunItem;
import com.midadex.roostersratchetguns.registry.ModComponents;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** ProfileResolver's install limits and GunConfigurator's all-or-nothing edits and fallback. */
class ConfiguratorRulesTest {
    /**
     * Two different ids that share the same core definition, so only the slot limit can tell them
     * apart.
     */
    static final class_2960 CORE = class_2960.method_60655("t", "core");
    static final class_2960 CORE2 = class_2960.method_60655("t", "core2");

    static ModuleDef decode(String json) {
        return ModuleDef.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    /**
     * BASE yields a six-round gun; BIG_CORE adds 2 max_tension and raises that to 8.
     */
    static final ModuleDef BASE = decode("{\"category\": \"base\", \"modifiers\": [{\"stat\": \"max_tension\", \"op\": \"add\", \"value\": 6},"
            + "{\"stat\": \"wind_gain\", \"op\": \"add\", \"value\": 1}, {\"stat\": \"ammo_per_shot\", \"op\": \"add\", \"value\": 1},"
            + "{\"stat\": \"beat_interval\", \"op\": \"add\", \"value\": 8}, {\"stat\": \"pellets\", \"op\": \"add\", \"value\": 1}]}");
    static final ModuleDef BIG_CORE = decode("{\"category\": \"core\", \"modifiers\": [{\"stat\": \"max_tension\", \"op\": \"add\", \"value\": 2}]}");

    @Test
    void slotLimitsDuplicatesAndUnsocketableModulesAreEachReported() {
        // CORE is installed twice, CORE2 once and the base module once, all against the base
        // definition.
        List<String> errors = ProfileResolver.resolve(BASE, List.of(new ProfileResolver.Installed(CORE, BIG_CORE),
                new ProfileResolver.Installed(CORE, BIG_CORE), new ProfileResolver.Installed(CORE2, BIG_CORE),
                new ProfileResolver.Installed(ModuleRegistry.BASE_ID, BASE))).errors();
        // One message per offending install, in order: the second CORE is a duplicate, it and
        // CORE2 each exceed the single core slot, and the base category cannot be installed at
        // all.
        assertEquals(List.of("t:core is installed twice", "too many core modules (max 1)", "too many core modules (max 1)",
                ModuleRegistry.BASE_ID + " cannot be installed (category base)"), errors);
        // Raising ammo_per_shot from 1 to 7 while max_tension stays 6 leaves stats the resolver
        // refuses, and that refusal comes first in the list.
        ModuleDef starved = decode("{\"category\": \"core\", \"modifiers\": [{\"stat\": \"ammo_per_shot\", \"op\": \"add\", \"value\": 6}]}");
        assertTrue(ProfileResolver.resolve(BASE, List.of(new ProfileResolver.Installed(CORE, starved))).errors().get(0)
                .startsWith("resulting stats cannot be wound up and fired"));
    }

    @Test
    void rejectedEditsLeaveTheGunAndStaleModulesFallBackToTheBase() {
        try {
            // The stack can only carry the gun components once they are registered.
            ModComponents.register();
        } catch (IllegalStateException alreadyRegistered) {
            // another test in this JVM registered them
        }
        // Registers the base and both cores; the second map is left empty.
        ModuleRegistry.replace(Map.of(ModuleRegistry.BASE_ID, BASE, CORE, BIG_CORE, CORE2, BIG_CORE), Map.of());
        // A plain item with no subclass, so these checks go through data components alone.
        class_1799 gun = new class_1799(new class_1792(new class_1792.class_1793()));
        // An empty error list means the install was applied.
        assertEquals(List.of(), GunConfigurator.install(gun, CORE));
        // Eight rounds fill the capacity of 8 that CORE gives.
        gun.method_57379(ModComponents.GUN_STATE.get(), GunState.EMPTY.withRounds(8));

        assertEquals(List.of("too many core modules (max 1)"), GunConfigurator.install(gun, CORE2));
        assertEquals(List.of("t:x is not installed"), GunConfigurator.remove(gun, class_2960.method_60655("t", "x")));
        assertEquals(List.of(CORE), GunConfigurator.modulesOf(gun));
        // Neither refused edit changed the modules or the cached profile, so capacity is still 8.
        assertEquals(8, RatchetgunItem.profileOf(gun).capacity());

        // CORE is no longer registered, which leaves the gun's cached profile stale.
        ModuleRegistry.replace(Map.of(ModuleRegistry.BASE_ID, BASE), Map.of());
        GunConfigurator.refreshIfStale(gun);
        assertEquals(List.of(CORE), GunConfigurator.modulesOf(gun));
        assertEquals(6, RatchetgunItem.profileOf(gun).capacity());
        // The fallback keeps the module list and leaves 8 rounds in a gun whose capacity is now 6.
        assertEquals(8, RatchetgunItem.stateOf(gun).rounds());
        GunConfigurator.clear(gun);
        // Clearing brings the rounds down to the new capacity of 6.
        assertEquals(6, RatchetgunItem.stateOf(gun).rounds());
    }
}
