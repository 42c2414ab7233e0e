/* Stand-in for Minecraft's SpawnGroup (intermediary class_1311): the broad kind of an entity type. */
package net.minecraft;

public enum class_1311 {
    /** MONSTER */
    field_6302,
    /** CREATURE */
    field_6294,
    /** MISC */
    field_17715
}
