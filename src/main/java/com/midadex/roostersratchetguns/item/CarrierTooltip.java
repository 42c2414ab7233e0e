/*
 * Builds tooltip lines for a carrier round: a flight-name line, then one line per trait in the
 * spec. Speed is always shown, and the other traits only when they are set. Every trait line gets
 * the same formatting through line().
 */
package com.midadex.roostersratchetguns.item;

import com.midadex.roostersratchetguns.ammo.CarrierSpec;
import com.midadex.roostersratchetguns.ammo.RoundKind;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/** Shared tooltip lines for carriers and carrier ammo: flight name plus plain-language traits. */
final class CarrierTooltip {
	private CarrierTooltip() {
	}

	/**
	 * Nests the kind's translated name, keyed by its string id, inside the flight label.
	 */
	static class_2561 flightName(RoundKind kind) {
		return class_2561.method_43469("roosters_ratchetguns.carrier.flight",
				class_2561.method_43471("roosters_ratchetguns.carrier." + kind.method_15434()))
				.method_27692(class_124.field_1076);
	}

	static void append(CarrierSpec spec, RoundKind kind, List<class_2561> lines) {
		lines.add(flightName(kind));
		// Speed is per tick and shown per second, so 0.5 becomes 10.
		lines.add(line("roosters_ratchetguns.carrier.speed", trim(spec.speed() * 20.0f)));
		if (spec.lobbed()) {
			lines.add(line("roosters_ratchetguns.carrier.lobbed"));
		}
		if (spec.homing() > 0.0f) {
			lines.add(line("roosters_ratchetguns.carrier.homing"));
		}
		if (spec.zapInterval() > 0) {
			// Zap interval is in ticks and shown as seconds, so 10 ticks shows 0.5.
			lines.add(line("roosters_ratchetguns.carrier.zaps", trim(spec.zapInterval() / 20.0f)));
		}
		if (spec.grazeRadius() > 0.0f) {
			lines.add(line("roosters_ratchetguns.carrier.grazes"));
		}
		if (spec.lingerSeconds() > 0.0f) {
			lines.add(line("roosters_ratchetguns.carrier.lingers", trim(spec.lingerSeconds())));
		}
		if (spec.extraPierce() > 0) {
			lines.add(line("roosters_ratchetguns.carrier.pierces", spec.extraPierce()));
		}
		if (spec.extraBounces() > 0) {
			lines.add(line("roosters_ratchetguns.carrier.bounces", spec.extraBounces()));
		}
	}

	private static class_2561 line(String key, Object... args) {
		return class_2561.method_43469(key, args).method_27692(class_124.field_1064);
	}

	private static String trim(float value) {
		// Whole values drop their decimals, so 3.0 prints "3" and 2.5 prints "2.5".
		return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.1f", value);
	}
}
