/* Stand-in for ranged_weapon's EntityAttributes_RangedWeapon: its damage attribute, registered as ranged_weapon:damage. */
package net.fabric_extras.ranged_weapon.api;

import net.minecraft.class_1320;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class EntityAttributes_RangedWeapon {
    public static final Entry DAMAGE = new Entry("damage", 0.0, 0.0, 2048.0);

    private EntityAttributes_RangedWeapon() {
    }

    public static final class Entry {
        public final class_6880<class_1320> entry;

        Entry(String name, double base, double min, double max) {
            entry = class_2378.method_47985(class_7923.field_41190, class_2960.method_60655("ranged_weapon", name),
                    new class_1329("attribute.name.ranged_weapon." + name, base, min, max));
        }
    }
}
