/* Stand-in for Minecraft's PotionContentsComponent (intermediary class_1844): a base potion, a colour and custom effects. */
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378, Optional<Integer> comp_2379, List<class_1293> comp_2380) {
}
