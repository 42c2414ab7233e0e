package com.midadex.roostersratchetguns.module;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.CarrierSpec;
import com.midadex.roostersratchetguns.core.GunProfile;
import com.midadex.roostersratchetguns.core.ReleaseSpec;
import com.midadex.roostersratchetguns.core.TrailStyle;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The output of resolving a gun's installed modules: the folded
 * {@link GunProfile} plus what the modules contributed, in a form that can be
 * stored and synced.
 */
public record ResolvedProfile(GunProfile profile,
                              ReleaseSpec release,
                              /** cosmetic tracer style, or empty to use the default. */
                              Optional<TrailStyle> trail,
                              /** the loaded bullet when one is installed, else empty. */
                              Optional<AmmoDef> bullet,
                              /** whether any installed module conjures its own ammo. */
                              boolean conjuresAmmo,
                              /** the carrier spec, if any. */
                              Optional<CarrierSpec> carrier,
                              /** version this was resolved against; -1 for the fallback. */
                              int version) {

    /** Default used when nothing has been resolved. */
    public static final ResolvedProfile FALLBACK = new ResolvedProfile(
            GunProfile.DEFAULT, ReleaseSpec.SINGLE, Optional.empty(), Optional.empty(),
            false, Optional.empty(), -1);

    /**
     * The optional fields may be absent on disk and decode to empty or false. The profile, release
     * and version fields are required.
     */
    public static final Codec<ResolvedProfile> CODEC = RecordCodecBuilder.create(i -> i.group(
            GunProfile.CODEC.fieldOf("profile").forGetter(ResolvedProfile::profile),
            ReleaseSpec.CODEC.fieldOf("release").forGetter(ResolvedProfile::release),
            TrailStyle.CODEC.optionalFieldOf("trail").forGetter(ResolvedProfile::trail),
            AmmoDef.CODEC.optionalFieldOf("bullet")
                    .forGetter(ResolvedProfile::bullet),
            Codec.BOOL.optionalFieldOf("conjures_ammo", false)
                    .forGetter(ResolvedProfile::conjuresAmmo),
            CarrierSpec.CODEC.optionalFieldOf("carrier")
                    .forGetter(ResolvedProfile::carrier),
            Codec.INT.fieldOf("version").forGetter(ResolvedProfile::version)
    ).apply(i, ResolvedProfile::new));

    /**
     * This is the network form, separate from CODEC, and is hand-written so field order is
     * controlled here.
     */
    public static final class_9139<class_9129, ResolvedProfile> STREAM_CODEC =
            class_9139.method_56437(ResolvedProfile::write, ResolvedProfile::read);

    /**
     * The field order here must match read() exactly, because the buffer holds no field names.
     */
    private static void write(class_9129 buf, ResolvedProfile v) {
        GunProfile.STREAM_CODEC.encode(buf, v.profile);
        ReleaseSpec.STREAM_CODEC.encode(buf, v.release);
        class_9135.method_56382(TrailStyle.STREAM_CODEC).encode(buf, v.trail);
        class_9135.method_56382(AmmoDef.STREAM_CODEC).encode(buf, v.bullet);
        // The boolean sits between the bullet and the carrier, so read() must take it at the same
        // position.
        buf.method_52964(v.conjuresAmmo);
        class_9135.method_56382(CarrierSpec.STREAM_CODEC).encode(buf, v.carrier);
        // The version is written as a variable-length int, and read() uses the matching
        // variable-length decode.
        buf.method_10804(v.version);
    }

    private static ResolvedProfile read(class_9129 buf) {
        return new ResolvedProfile(
                GunProfile.STREAM_CODEC.decode(buf),
                ReleaseSpec.STREAM_CODEC.decode(buf),
                class_9135.method_56382(TrailStyle.STREAM_CODEC).decode(buf),
                class_9135.method_56382(AmmoDef.STREAM_CODEC).decode(buf),
                buf.readBoolean(),
                class_9135.method_56382(CarrierSpec.STREAM_CODEC).decode(buf),
                buf.method_10816());
    }
}
