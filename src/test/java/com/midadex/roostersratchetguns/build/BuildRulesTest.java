/*
 * Checks how BuildCrafter plans the module changes that turn a gun into a build, and which build
 * and preset definitions validate refuses and with what message. BASE and MODULES are parsed once
 * from JSON through the real codecs, so every case runs against decoded definitions rather than
 * hand-built records. The short ids A, B, C and X keep the expected messages readable, with X
 * never registered.
 */
package com.midadex.roostersratchetguns.build;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.midadex.roostersratchetguns.module.ModuleDef;
import com.midadex.roostersratchetguns.preset.PresetDef;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** What a build changes on a gun, and which builds and presets are refused. */
class BuildRulesTest {
    static final class_2960 A = class_2960.method_60655("t", "a");
    static final class_2960 B = class_2960.method_60655("t", "b");
    static final class_2960 C = class_2960.method_60655("t", "c");
    static final class_2960 X = class_2960.method_60655("t", "x");

    /**
     * Parses the JSON and throws on any codec error, so a broken fixture string fails while the
     * class loads instead of yielding a half-built definition.
     */
    static <T> T decode(Codec<T> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    /**
     * A minimal base of max_tension 6 and ammo_per_shot 1, which the preset checks below treat as
     * a six-round magazine.
     */
    static final ModuleDef BASE = decode(ModuleDef.CODEC, "{\"category\": \"base\", \"modifiers\": ["
            + "{\"stat\": \"max_tension\", \"op\": \"add\", \"value\": 6}, {\"stat\": \"wind_gain\", \"op\": \"add\", \"value\": 1},"
            + "{\"stat\": \"ammo_per_shot\", \"op\": \"add\", \"value\": 1}, {\"stat\": \"beat_interval\", \"op\": \"add\", \"value\": 8},"
            + "{\"stat\": \"pellets\", \"op\": \"add\", \"value\": 1}]}");
    /**
     * A declares a conflict with C, and C is the only core module; X is deliberately absent from
     * this map.
     */
    static final Map<class_2960, ModuleDef> MODULES = Map.of(
            A, decode(ModuleDef.CODEC, "{\"category\": \"addon\", \"conflicts\": [\"t:c\"]}"),
            B, decode(ModuleDef.CODEC, "{\"category\": \"addon\"}"),
            C, decode(ModuleDef.CODEC, "{\"category\": \"core\"}"));

    @Test
    void planKeepsSharedModulesAndSwapsTheRest() {
        BuildDef build = new BuildDef(List.of(B, C), List.of(), List.of());
        // The gun holds A and B and the build wants B and C: B is shared and stays, so the plan's
        // first list holds only C and its second only A.
        assertEquals(new BuildCrafter.Plan(List.of(C), List.of(A)), BuildCrafter.plan(List.of(A, B), build));
        // Order does not matter: a gun already holding C and B matches the build, so both lists
        // are empty.
        assertEquals(new BuildCrafter.Plan(List.of(), List.of()), BuildCrafter.plan(List.of(C, B), build));
    }

    @Test
    void buildsAndPresetsThatCannotBeAGunAreRefused() {
        assertEquals(List.of("a build needs at least one module"), new BuildDef(List.of(), List.of(), List.of()).validate(BASE, MODULES));
        // Problems are reported in list order: the unknown X first, then the duplicate B once,
        // although it appears twice.
        assertEquals(List.of("unknown module t:x", "lists t:b twice"), new BuildDef(List.of(X, B, B), List.of(), List.of()).validate(BASE, MODULES));
        assertEquals(List.of("t:a conflicts with t:c"), new BuildDef(List.of(A, C), List.of(), List.of()).validate(BASE, MODULES));
        // An item cost given without a count decodes with a count of 1.
        BuildDef.Cost cost = decode(BuildDef.CODEC, "{\"modules\": [\"t:b\"], \"items\": [{\"item\": \"minecraft:iron_ingot\"}]}").items().get(0);
        assertEquals(1, cost.count());

        // Only the unknown X is reported here, although A and C conflict and 9 rounds are
        // requested.
        assertEquals(List.of("unknown module t:x"), new PresetDef(List.of(X, A, C), true, Optional.of(9)).validate(BASE, MODULES));
        assertEquals(List.of("loads 7 rounds into a magazine that holds 6"), new PresetDef(List.of(B), true, Optional.of(7)).validate(BASE, MODULES));
        // Six rounds exactly fill the six-round magazine, and the decoded preset passes with an
        // empty list.
        assertEquals(List.of(), decode(PresetDef.CODEC, "{\"modules\": [\"t:b\"], \"rounds\": 6}").validate(BASE, MODULES));
    }
}
