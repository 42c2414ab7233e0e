/* Stand-in for Architectury's ClientTickEvent: client tick hooks. */
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.class_310;

public interface ClientTickEvent<T> {
    /**
     * Only the post-tick client hook exists here; Architectury also has pre-tick and level hooks.
     */
    Event<Client> CLIENT_POST = new Event<>(all -> client -> all.forEach(l -> l.tick(client)));

    void tick(T instance);

    interface Client extends ClientTickEvent<class_310> {
    }
}
