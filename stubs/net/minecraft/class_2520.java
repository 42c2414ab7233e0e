/* Stand-in for Minecraft's NbtElement (intermediary class_2520): a tag with its numeric type id. */
package net.minecraft;

public interface class_2520 {
    /** getType: 9 list, 10 compound */
    byte method_10711();

    /** copy */
    class_2520 method_10707();
}
