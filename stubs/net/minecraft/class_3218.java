/* Stand-in for Minecraft's ServerWorld (intermediary class_3218): the server's level, with time, players, saved data and particles. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import standin.Out;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, server.method_30611(), false);
        this.server = server;
        this.persistentStateManager = new class_26(server.method_30611());
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    /** tick: time advances, then every entity ticks */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        tickEntities();
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : method_27909()) {
            if (entity instanceof class_3222 player && !player.method_31481()) players.add(player);
        }
        return players;
    }

    /** getEntity(uuid) */
    public class_1297 method_14190(UUID uuid) {
        if (uuid == null) return null;
        for (class_1297 entity : method_27909()) {
            if (uuid.equals(entity.method_5667())) return entity;
        }
        return null;
    }

    /** spawnParticles: what clients would draw, printed; answers how many players were sent it */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double deltaX, double deltaY, double deltaZ, double speed) {
        Out.print("particle " + class_7923.field_41180.method_10221(particle.method_10295()) + " x" + count);
        // Counts every player, near or not; Minecraft counts those in range.
        return method_18456().size();
    }

    /** sendEntityStatus: printed, and sent to every player's client to replay */
    @Override
    public void method_8421(class_1297 entity, byte status) {
        Out.print("entity event " + entity + " " + status);
        // Every player, not just those tracking the entity.
        for (class_3222 player : method_18456()) {
            player.field_13987.method_14364(new class_2663(entity, status));
        }
    }
}
