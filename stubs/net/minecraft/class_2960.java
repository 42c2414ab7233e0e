/* Stand-in for Minecraft's Identifier (intermediary class_2960): a namespaced id with validation, codec and stream codec. */
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class class_2960 implements Comparable<class_2960> {
    public static final Codec<class_2960> field_25139 = Codec.STRING.comapFlatMap(class_2960::method_29186, class_2960::toString);
    public static final class_9139<class_2540, class_2960> field_48267 =
            class_9139.method_56437((buf, id) -> buf.method_10814(id.toString()), buf -> method_60654(buf.method_19772()));

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of(namespace, path); throws on invalid characters */
    public static class_2960 method_60655(String namespace, String path) {
        String problem = problem(namespace, path);
        // Invalid characters raise IllegalArgumentException here; Minecraft's Identifier throws
        // its own InvalidIdentifierException, a RuntimeException, so code that catches by type
        // sees a different class.
        if (problem != null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in " + problem + " of location: " + namespace + ":" + path);
        return new class_2960(namespace, path);
    }

    /** ofVanilla(path) */
    public static class_2960 method_60656(String path) {
        return method_60655("minecraft", path);
    }

    /** of("namespace:path"); the namespace defaults to minecraft */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_60656(id) : method_60655(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    /** tryParse: null when the id is invalid */
    public static class_2960 method_12829(String id) {
        try {
            return method_60654(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** validate: the codec's parse step */
    public static DataResult<class_2960> method_29186(String id) {
        try {
            return DataResult.success(method_60654(id));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Not a valid resource location: " + id + " " + e.getMessage());
        }
    }

    private static String problem(String namespace, String path) {
        for (char c : namespace.toCharArray()) if (!valid(c, false)) return "namespace";
        for (char c : path.toCharArray()) if (!valid(c, true)) return "path";
        return null;
    }

    private static boolean valid(char c, boolean slash) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || slash && c == '/';
    }

    public String method_12832() {
        return path;
    }

    public String method_12836() {
        return namespace;
    }

    /** withPath(String) */
    public class_2960 method_45136(String newPath) {
        return method_60655(namespace, newPath);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
