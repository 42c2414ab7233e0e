/* Stand-in for Fabric API's Event: listeners in registration order behind one invoker. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();
    private final T invoker;

    /** {@code combine} turns the live handler list into the invoker that calls each of them. */
    public Event(Function<List<T>, T> combine) {
        this.invoker = combine.apply(handlers);
    }

    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        handlers.add(listener);
    }
}
