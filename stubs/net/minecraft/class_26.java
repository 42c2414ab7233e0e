/* Stand-in for Minecraft's PersistentStateManager (intermediary class_26): a level's saved data by name, kept in memory. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_2487> saved = new HashMap<>();
    private final class_7225.class_7874 registries;

    public class_26(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    /** getOrCreate: the loaded data, else read from what was saved under the name, else fresh */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            class_2487 nbt = saved.get(id);
            state = nbt != null ? type.deserializer().apply(nbt, registries) : type.constructor().get();
            loaded.put(id, state);
        }
        return (T) state;
    }
}
