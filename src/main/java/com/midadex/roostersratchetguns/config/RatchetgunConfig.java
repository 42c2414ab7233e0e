package com.midadex.roostersratchetguns.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

/**
 * The server's gameplay settings, loaded from {@code roosters_ratchetguns.json} in the
 * config folder. The file is written back with the current values for the operator to edit.
 * <p>
 * The accessors return the code defaults until {@linkplain #load() a load} has run.
 */
public final class RatchetgunConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE = "roosters_ratchetguns.json";

    private static final String REQUIRE_AMMO = "require_ammo";
    private static final String LOOT_ENABLED = "loot_enabled";
    private static final String DAMAGE_MULTIPLIER = "damage_multiplier";
    private static final String PVP_DAMAGE_MULTIPLIER = "pvp_damage_multiplier";
    private static final String ALLOW_BLOCK_DAMAGE = "allow_block_damage";
    private static final String PORTABLE_TINKERING = "portable_tinkering";

    // Defaults until load() runs, so early reads are safe.
    private static volatile boolean requireAmmo = false;
    private static volatile boolean lootEnabled = true;
    private static volatile float damageMultiplier = 1.0f;
    private static volatile float pvpDamageMultiplier = 1.0f;
    private static volatile boolean allowBlockDamage = true;
    private static volatile boolean portableTinkering = false;

    private RatchetgunConfig() {
    }

    /**
     * Whether guns draw ammo from the wielder. {@link AmmoRequiredCondition} also reads this
     * to gate loot entries.
     */
    public static boolean requireAmmo() {
        return requireAmmo;
    }

    /** Whether guns generate in loot tables. */
    public static boolean lootEnabled() {
        return lootEnabled;
    }

    /** The global damage scalar. */
    public static float damageMultiplier() {
        return damageMultiplier;
    }

    /** The multiplier applied on top of {@link #damageMultiplier()} when a player is the target. */
    public static float pvpDamageMultiplier() {
        return pvpDamageMultiplier;
    }

    /** Whether shots may damage blocks. */
    public static boolean allowBlockDamage() {
        return allowBlockDamage;
    }

    /** Whether tinkering is allowed away from a bench. */
    public static boolean portableTinkering() {
        return portableTinkering;
    }

    /**
     * Reads the config file, falling back to the defaults for missing or invalid values, and
     * writes the resulting values back.
     */
    public static void load() {
        // This starts empty so that a missing, unreadable or non-object file leaves every key
        // absent and each reader falls back to its default.
        JsonObject root = new JsonObject();

        Path path = Platform.getConfigFolder().resolve(FILE);
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                JsonElement parsed = JsonParser.parseReader(reader);
                if (parsed.isJsonObject()) {
                    root = parsed.getAsJsonObject();
                } else {
                    LOGGER.warn("{} is not a JSON object; using the defaults", FILE);
                }
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Could not read {}; using the defaults", FILE, e);
            }
        }

        // These fallbacks are what an absent key yields, and they differ from the field
        // initialisers above for require_ammo.
        requireAmmo = bool(root, REQUIRE_AMMO, true);
        lootEnabled = bool(root, LOOT_ENABLED, true);
        // Negative, NaN or infinite multipliers are rejected here and replaced by 1.0.
        damageMultiplier = nonNegative(root, DAMAGE_MULTIPLIER, 1.0f);
        pvpDamageMultiplier = nonNegative(root, PVP_DAMAGE_MULTIPLIER, 1.0f);
        allowBlockDamage = bool(root, ALLOW_BLOCK_DAMAGE, true);
        portableTinkering = bool(root, PORTABLE_TINKERING, false);

        // Writes the file back even when it existed, so missing keys show up with their values
        JsonObject out = new JsonObject();
        out.addProperty(REQUIRE_AMMO, requireAmmo);
        out.addProperty(LOOT_ENABLED, lootEnabled);
        out.addProperty(DAMAGE_MULTIPLIER, damageMultiplier);
        out.addProperty(PVP_DAMAGE_MULTIPLIER, pvpDamageMultiplier);
        out.addProperty(ALLOW_BLOCK_DAMAGE, allowBlockDamage);
        out.addProperty(PORTABLE_TINKERING, portableTinkering);
        // The write runs even when the read failed, so an unreadable or invalid file is
        // overwritten with the values now in effect.
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(out, writer);
        } catch (IOException e) {
            // A failed write is only logged, and the values already loaded stay in force.
            LOGGER.warn("Could not write {}", FILE, e);
        }
    }

    /** Reads a boolean setting, warning and falling back when the value is not a boolean. */
    private static boolean bool(JsonObject root, String key, boolean fallback) {
        JsonElement value = root.get(key);
        // A string such as "true" is not a JSON boolean and falls back with a warning.
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean();
        }
        // An absent key falls back silently, while a present but wrong-typed key also warns.
        if (value != null) {
            LOGGER.warn("{}: \"{}\" must be true or false; using {}", FILE, key, fallback);
        }
        return fallback;
    }

    /** Reads a finite number of 0 or more, warning and falling back otherwise. */
    private static float nonNegative(JsonObject root, String key, float fallback) {
        JsonElement value = root.get(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
            // getAsFloat narrows the number, so a value beyond float range becomes infinite and is
            // then rejected by the finite check.
            float number = value.getAsFloat();
            if (Float.isFinite(number) && number >= 0) {
                return number;
            }
        }
        if (value != null) {
            LOGGER.warn("{}: \"{}\" must be a number of 0 or more; using {}", FILE, key, fallback);
        }
        return fallback;
    }
}
