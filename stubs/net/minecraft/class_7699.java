/* Stand-in for Minecraft's FeatureSet (intermediary class_7699): the enabled feature flags (only vanilla here). */
package net.minecraft;

public final class class_7699 {
    private final String name;

    public class_7699(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
