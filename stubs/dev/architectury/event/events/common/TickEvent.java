/* Stand-in for Architectury's TickEvent: server tick hooks. */
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public interface TickEvent<T> {
    /**
     * Only the post-tick server hook exists; Architectury also has pre-tick, level and player
     * ticks.
     */
    Event<Server> SERVER_POST = new Event<>(all -> server -> all.forEach(l -> l.tick(server)));

    void tick(T instance);

    interface Server extends TickEvent<MinecraftServer> {
    }
}
