package com.midadex.roostersratchetguns.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The dynamic half of a gun: the rounds loaded, the wind phase and its timing, and the last
 * wind result. {@link GunProfile} holds the fixed half.
 */
public record GunState(
        int rounds,
        WindPhase phase,
        long beatTick,
        long lockoutEnd,
        LastWind lastWind
) {
    /** The last wind result and when it happened; {@link #NONE} before the first. */
    public record LastWind(long tick, WindQuality quality, int streak) {
        /**
         * Using NEVER as the tick keeps a fresh gun out of every "ticks since the last wind"
         * window.
         */
        public static final LastWind NONE = new LastWind(NEVER, WindQuality.NONE, 0);

        public static final Codec<LastWind> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.fieldOf("tick").forGetter(LastWind::tick),
                Codec.INT.fieldOf("quality").xmap(WindQuality::byOrdinal, Enum::ordinal).forGetter(LastWind::quality),
                Codec.INT.fieldOf("streak").forGetter(LastWind::streak)
        ).apply(instance, LastWind::new));

        public static final class_9139<class_9129, LastWind> STREAM_CODEC = class_9139.method_56436(
                class_9135.field_48551, LastWind::tick,
                class_9135.method_56375(WindQuality::byOrdinal, Enum::ordinal), LastWind::quality,
                class_9135.field_48550, LastWind::streak,
                LastWind::new
        );
    }

    /**
     * Sentinel tick for "no such event has happened", far in the past, so every
     * "N ticks since X" read of a fresh gun falls outside its window.
     */
    public static final long NEVER = Long.MIN_VALUE / 2;

    /**
     * EMPTY uses 0 for beatTick and lockoutEnd rather than NEVER; only lastWind is marked as never
     * happened.
     */
    public static final GunState EMPTY =
            new GunState(0, WindPhase.IDLE, 0L, 0L, LastWind.NONE);

    public static final Codec<GunState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("rounds", 0).forGetter(GunState::rounds),
            Codec.INT.optionalFieldOf("phase", 0).xmap(WindPhase::byOrdinal, Enum::ordinal).forGetter(GunState::phase),
            Codec.LONG.optionalFieldOf("beat_tick", 0L).forGetter(GunState::beatTick),
            Codec.LONG.optionalFieldOf("lockout_end", 0L).forGetter(GunState::lockoutEnd),
            LastWind.CODEC.optionalFieldOf("last_wind", LastWind.NONE).forGetter(GunState::lastWind)
            ).apply(instance, GunState::new));

    public static final class_9139<class_9129, GunState> STREAM_CODEC = class_9139.method_56906(
            class_9135.field_48550, GunState::rounds,
            class_9135.method_56375(WindPhase::byOrdinal, Enum::ordinal), GunState::phase,
            class_9135.field_48551, GunState::beatTick,
            class_9135.field_48551, GunState::lockoutEnd,
            LastWind.STREAM_CODEC, GunState::lastWind,
            GunState::new
    );

    /** A copy with only {@link #rounds} replaced. */
    public GunState withRounds(int newRounds) {
        return new GunState(newRounds, this.phase, this.beatTick, this.lockoutEnd, this.lastWind);
    }

    public boolean isLoaded() {
        return rounds > 0;
    }

    /** The tick of the last wind; {@link #NEVER} before the first. */
    public long lastWindTick() {
        return lastWind.tick();
    }
}
