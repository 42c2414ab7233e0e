/*
 * Appends tooltip lines for a round's combat traits, one line per trait that is set, in a fixed
 * order: damage, heavy, recoil, cooldown, armor piercing, each effect, then tracer colour. Numbers
 * show as whole values when integral, otherwise to one decimal.
 */
package com.midadex.roostersratchetguns.item;

import com.midadex.roostersratchetguns.ammo.AmmoDef;
import com.midadex.roostersratchetguns.ammo.AmmoEffect;
import com.midadex.roostersratchetguns.core.TrailStyle;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/** Renders an {@link AmmoDef}'s combat traits as tooltip lines. */
final class BulletTooltip {
	private BulletTooltip() {
	}

	static void append(AmmoDef def, List<class_2561> lines) {
		// The 0.0001 tolerance keeps float noise from printing +0%. A multiplier of 1.25 gives
		// "+25%" in one colour, and 0.8 gives "-20%" in the other, with the minus sign coming from
		// the number itself.
		if (Math.abs(def.damageMultiplier() - 1.0f) > 0.0001f) {
			float pct = (def.damageMultiplier() - 1.0f) * 100.0f;
			lines.add(class_2561.method_43470((pct >= 0 ? "+" : "") + Math.round(pct) + "% ")
					.method_10852(class_2561.method_43471("roosters_ratchetguns.stat.damage"))
					.method_27692(pct >= 0 ? class_124.field_1060 : class_124.field_1061));
		}
		if (def.isHeavy()) {
			// Heavy rounds show their extra tension as a percentage, so a tension multiplier of
			// 1.5 shows 50.
			lines.add(class_2561.method_43469("roosters_ratchetguns.ammo.heavy", Math.round((def.tensionMultiplier() - 1.0f) * 100.0f))
					.method_27692(class_124.field_1065));
		}
		// Only recoil above 1.5x earns a warning line.
		if (def.recoilMultiplier() > 1.5f) {
			lines.add(class_2561.method_43471("roosters_ratchetguns.ammo.recoil").method_27692(class_124.field_1065));
		}
		if (def.minCooldown() > 0) {
			// Cooldown is stored in ticks and shown in seconds at 20 ticks each, so 30 shows 1.5
			// and 40 shows 2.
			lines.add(class_2561.method_43469("roosters_ratchetguns.ammo.cooldown", trim(def.minCooldown() / 20.0f))
					.method_27692(class_124.field_1065));
		}
		if (def.armorPiercing()) {
			lines.add(class_2561.method_43471("roosters_ratchetguns.ammo.armor_piercing").method_27692(class_124.field_1075));
		}
		for (AmmoEffect effect : def.effects()) {
			// The translation key is built from the effect type's string id, with seconds and
			// target count as its arguments.
			lines.add(class_2561.method_43469("roosters_ratchetguns.effect." + effect.type().method_15434(),
							trim(effect.seconds()), effect.targets())
					.method_27692(class_124.field_1075));
		}
		TrailStyle trail = def.trail().orElse(null);
		if (trail != null) {
			// The swatch is two squares coloured with the trail's outer colour.
			lines.add(class_2561.method_43471("roosters_ratchetguns.tooltip.tracer")
					.method_10852(class_2561.method_43470(" ■■").method_27694(style -> style.method_36139(trail.outer())))
					.method_27692(class_124.field_1080));
		}
	}

	private static String trim(float value) {
		// String.format follows the default locale, so 2.5 may print as "2,5".
		return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.1f", value);
	}
}
