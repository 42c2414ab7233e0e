/* Stand-in support for Minecraft's Language: the en_us translation table the host fills from assets lang files. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Lang {
    private static final Map<String, String> TABLE = new ConcurrentHashMap<>();

    private Lang() {
    }

    public static void put(String key, String value) {
        TABLE.put(key, value);
    }

    /** Loads a lang JSON object ({"key": "value", ...}), later loads overriding earlier ones. */
    public static void load(Reader json) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(json).getAsJsonObject().entrySet()) {
            TABLE.put(e.getKey(), e.getValue().getAsString());
        }
    }

    public static boolean has(String key) {
        return TABLE.containsKey(key);
    }

    /** The translation, or the key itself when there is none (as Minecraft shows it). */
    public static String get(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
