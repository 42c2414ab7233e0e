/* Stand-in for Critical Strike's mod class: its server config, read from config/critical_strike.json. */
package net.critical_strike;

import com.google.gson.Gson;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class CriticalStrikeMod {
    public static final Holder config = new Holder();

    private CriticalStrikeMod() {
    }

    public static final class Holder {
        public Config value = load(Platform.getConfigFolder().resolve("critical_strike.json"));
    }

    public static final class Config {
        public float crit_chance = 0.05f;
        public float crit_damage = 1.5f;
        public Boolean enable_ranged_criticals = true;
        public Float balance_ranged_damage_multiplier = 1.0f;
        public Float sound_ranged_crit_volume = 1.0f;
    }

    private static Config load(Path file) {
        try {
            return Files.exists(file) ? new Gson().fromJson(Files.readString(file), Config.class) : new Config();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
