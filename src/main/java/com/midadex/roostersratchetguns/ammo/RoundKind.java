package com.midadex.roostersratchetguns.ammo;

import net.minecraft.class_3542;

import org.jetbrains.annotations.Nullable;

/**
 * The kind a round flies as. {@link #of} derives it from an {@link AmmoDef}'s
 * payload.
 */
public enum RoundKind implements class_3542 {
    INFERNO("inferno"),
    GLACIER("glacier"),
    STORM("storm"),
    EMBER("ember"),
    FROST("frost"),
    VENOM("venom"),
    SHRAPNEL("shrapnel"),
    LANCE("lance"),
    TINTED("tinted"),
    PLAIN("plain");

    private final String name;

    RoundKind(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return this.name;
    }

    /**
     * Wraps out-of-range ordinals the same way AmmoEffect.Type does. Reordering the constants
     * changes the wire meaning.
     */
    public static RoundKind byOrdinal(int ordinal) {
        final RoundKind[] all = values();
        return all[Math.floorMod(ordinal, all.length)];
    }

    /**
     * Derives a round's kind from its payload - the headline effect wins, so a
     * round that both burns and blasts flies as an {@link #INFERNO}.
     */
    public static RoundKind of(@Nullable AmmoDef round) {
        // A missing round flies as PLAIN. PLAIN is never returned for a present round.
        if (round == null) {
            return PLAIN;
        }
        // The check order sets priority: blast beats burst, which beats shock, burn, frost, poison
        // and bleed.
        if (has(round, AmmoEffect.Type.FIRE_BLAST)) {
            return INFERNO;
        }
        if (has(round, AmmoEffect.Type.FROST_BURST)) {
            return GLACIER;
        }
        if (has(round, AmmoEffect.Type.SHOCK)) {
            return STORM;
        }
        if (has(round, AmmoEffect.Type.BURN)) {
            return EMBER;
        }
        if (has(round, AmmoEffect.Type.FROST)) {
            return FROST;
        }
        if (has(round, AmmoEffect.Type.POISON)) {
            return VENOM;
        }
        if (has(round, AmmoEffect.Type.BLEED)) {
            return SHRAPNEL;
        }
        // A round with no effects is LANCE if it is armor-piercing or heavy, otherwise TINTED.
        return round.armorPiercing() || round.isHeavy() ? LANCE : TINTED;
    }

    public static boolean has(AmmoDef round, AmmoEffect.Type type) {
        for (AmmoEffect effect : round.effects()) {
            if (effect.type() == type) {
                return true;
            }
        }
        return false;
    }
}
