/* Stand-in for Minecraft's GameMode (intermediary class_1934): what a game mode grants a player. */
package net.minecraft;

public enum class_1934 {
    field_9215("survival"),
    field_9220("creative"),
    field_9216("adventure"),
    field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    /** setAbilities */
    public void method_8382(class_1656 abilities) {
        boolean creative = this == field_9220;
        boolean spectator = this == field_9219;
        abilities.field_7478 = creative || spectator;
        abilities.field_7477 = creative;
        abilities.field_7480 = creative || spectator;
        abilities.field_7479 = spectator || (creative && abilities.field_7479);
        abilities.field_7476 = this == field_9215 || creative;
    }
}
