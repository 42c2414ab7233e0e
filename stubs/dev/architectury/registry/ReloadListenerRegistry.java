/* Stand-in for Architectury's ReloadListenerRegistry: resource reloaders per pack type, which the host runs on (re)load. */
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3302;

public final class ReloadListenerRegistry {
    /** Registered reloaders by pack type, in registration order. */
    public static final Map<class_3264, List<class_3302>> LISTENERS = new EnumMap<>(class_3264.class);

    private ReloadListenerRegistry() {
    }

    /**
     * Unlike Architectury, this stub ignores listenerId.
     */
    public static void register(class_3264 type, class_3302 listener, class_2960 listenerId) {
        LISTENERS.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
    }
}
