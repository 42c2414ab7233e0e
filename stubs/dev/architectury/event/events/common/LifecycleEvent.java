/* Stand-in for Architectury's LifecycleEvent: server starting/stopping/stopped hooks. */
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    /**
     * Architectury also has before-start, started and level hooks, which are absent here.
     */
    Event<ServerState> SERVER_STARTING = create();
    Event<ServerState> SERVER_STOPPING = create();
    Event<ServerState> SERVER_STOPPED = create();

    private static Event<ServerState> create() {
        return new Event<>(all -> server -> all.forEach(l -> l.stateChanged(server)));
    }

    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
