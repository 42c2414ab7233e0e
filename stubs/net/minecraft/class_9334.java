/* Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): the vanilla item components the mod uses. */
package net.minecraft;

public final class class_9334 {
    private class_9334() {
    }

    /** ITEM_NAME; kept as its resolved string (the real game keeps the whole text). */
    public static final class_9331<class_2561> field_50239 = class_2378.method_10226(class_7923.field_49658, "item_name",
            class_9331.<class_2561>method_57873()
                    .method_57881(com.mojang.serialization.Codec.STRING.xmap(class_2561::method_43470, class_2561::getString))
                    .method_57882(class_9135.field_48554.method_56432(class_2561::method_43470, class_2561::getString))
                    .method_57880());
}
