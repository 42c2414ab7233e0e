package com.midadex.roostersratchetguns.item;

import net.minecraft.class_1792;

/**
 * A loadable round. Inert as an item.
 */
public class AmmoItem extends class_1792 {
	/**
	 * Carries no behaviour of its own; what a round does comes from its ammo definition.
	 */
	public AmmoItem(class_1792.class_1793 properties) {
		super(properties);
	}
}
