/*
 * Decodes modules from JSON through ModuleDef.CODEC, resolves them with ProfileResolver and checks
 * the profile's numbers. It also checks that a module whose fields do not fit its category fails
 * its own validate and that a declared conflict blocks resolution.
 */
package com.midadex.roostersratchetguns.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.mojang.serialization.JsonOps;

import java.util.List;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class ModuleResolveTest {

    private static ModuleDef decode(String json) {
        return ModuleDef.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    @Test
    void decodedModulesResolveIntoTheirProfile() {
        // The base sets every stat the profile needs, including damage 6 and range 64.
        ModuleDef base = decode("""
                {"category": "base", "modifiers": [
                  {"stat": "max_tension", "op": "add", "value": 6},
                  {"stat": "wind_gain", "op": "add", "value": 1},
                  {"stat": "ammo_per_shot", "op": "add", "value": 1},
                  {"stat": "beat_interval", "op": "add", "value": 8},
                  {"stat": "damage", "op": "add", "value": 6},
                  {"stat": "range", "op": "add", "value": 64},
                  {"stat": "pellets", "op": "add", "value": 1}]}""");
        // A core stacking both multiplier kinds on damage, plus 2 max_tension.
        ModuleDef core = decode("""
                {"category": "core", "modifiers": [
                  {"stat": "damage", "op": "multiply_base", "value": 0.5},
                  {"stat": "damage", "op": "multiply_total", "value": 0.2},
                  {"stat": "max_tension", "op": "add", "value": 2}]}""");

        ProfileResolver.Resolution r = ProfileResolver.resolve(base,
                List.of(new ProfileResolver.Installed(class_2960.method_60655("t", "core"), core)));

        assertTrue(r.ok(), r.errors().toString());
        GunProfile p = r.profile();
        // Capacity 8 comes from max_tension 6 + 2 with one round per shot.
        assertEquals(8, p.capacity());
        // multiply_base adds half of the base 6, making 9, and multiply_total then scales the
        // total by 1.2, making 10.8.
        assertEquals(6.0f * 1.5f * 1.2f, p.damage(), 1e-4);
        assertEquals(64.0, p.range(), 1e-6);
        // No module sets the segment count, so the profile keeps GunProfile.MAX_SEGMENTS.
        assertEquals(GunProfile.MAX_SEGMENTS, p.maxSegments());
    }

    @Test
    void incoherentModulesAreRejected() {
        // A release block on a core module is one the module's own validate reports.
        ModuleDef misplaced = decode("{\"category\": \"core\", \"release\": {\"mode\": \"burst\"}}");
        assertFalse(misplaced.validate().isEmpty());

        ModuleDef a = decode("{\"category\": \"addon\", \"conflicts\": [\"t:b\"]}");
        ModuleDef b = decode("{\"category\": \"addon\"}");
        // The base is null here and the resolution still returns errors rather than throwing.
        ProfileResolver.Resolution r = ProfileResolver.resolve(null, List.of(
                new ProfileResolver.Installed(class_2960.method_60655("t", "a"), a),
                new ProfileResolver.Installed(class_2960.method_60655("t", "b"), b)));
        assertFalse(r.ok());
        // Checked with contains, since other errors may be listed alongside the conflict.
        assertTrue(r.errors().contains("t:a conflicts with t:b"), r.errors().toString());
    }
}
