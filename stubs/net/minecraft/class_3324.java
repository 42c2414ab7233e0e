/* Stand-in for Minecraft's PlayerManager (intermediary class_3324): the players on the server and who is an operator. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    /** onPlayerConnect: the player joins the list and its world */
    public void method_14570(class_3222 player) {
        players.add(player);
        player.method_51469().method_8649(player);
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    /** addToOperators */
    public void method_14582(GameProfile profile) {
        operators.add(profile.getId());
    }

    /** removeFromOperators */
    public void method_14575(GameProfile profile) {
        operators.remove(profile.getId());
    }

    /** getPlayer(name) */
    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.method_7334().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** isOperator */
    public boolean method_14569(GameProfile profile) {
        return operators.contains(profile.getId());
    }
}
