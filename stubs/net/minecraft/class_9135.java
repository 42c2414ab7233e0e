/* Stand-in for Minecraft's PacketCodecs (intermediary class_9135): stream codecs for primitives, collections and data codecs. */
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class class_9135 {
    private class_9135() {
    }

    /** BOOL */
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.method_56437(class_2540::method_52964, class_2540::readBoolean);
    /** VAR_INT */
    public static final class_9139<class_9129, Integer> field_48550 = class_9139.method_56437(class_2540::method_10804, class_2540::method_10816);
    /** VAR_LONG */
    public static final class_9139<class_9129, Long> field_48551 = class_9139.method_56437(class_2540::method_10791, class_2540::method_10792);
    /** FLOAT */
    public static final class_9139<class_9129, Float> field_48552 = class_9139.method_56437(class_2540::method_52941, class_2540::readFloat);
    /** STRING */
    public static final class_9139<class_9129, String> field_48554 = class_9139.method_56437(class_2540::method_10814, class_2540::method_19772);

    /** indexed: a value sent as the var-int index {@code toIndex} gives it. */
    public static <T> class_9139<class_9129, T> method_56375(IntFunction<T> fromIndex, ToIntFunction<T> toIndex) {
        return class_9139.method_56437((buf, v) -> buf.method_10804(toIndex.applyAsInt(v)), buf -> fromIndex.apply(buf.method_10816()));
    }

    /** optional: a presence flag, then the value. */
    public static <B extends class_2540, V> class_9139<B, Optional<V>> method_56382(class_9139<B, V> codec) {
        return class_9139.method_56437((buf, v) -> {
            buf.method_52964(v.isPresent());
            v.ifPresent(value -> codec.encode(buf, value));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    /** toList: a var-int count, then the elements. */
    public static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> class_9139.method_56437((buf, list) -> {
            buf.method_10804(list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            int size = buf.method_10816();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }

    /** map: a var-int count, then key/value pairs, read into {@code factory}'s map. */
    public static <B extends class_2540, K, V, M extends Map<K, V>> class_9139<B, M> method_56377(
            IntFunction<? extends M> factory, class_9139<? super B, K> keyCodec, class_9139<? super B, V> valueCodec) {
        return class_9139.method_56437((buf, map) -> {
            buf.method_10804(map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = buf.method_10816();
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) map.put(keyCodec.decode(buf), valueCodec.decode(buf));
            return map;
        });
    }

    /** registryCodec: a data codec carried as its JSON text (the real game carries NBT). */
    public static <T> class_9139<class_9129, T> method_56896(Codec<T> codec) {
        // Plain JsonOps here; Minecraft's encodes NBT through registry-aware ops from the buffer's
        // registries.
        return class_9139.method_56437(
                (buf, value) -> buf.method_10814(codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString()),
                buf -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(buf.method_19772())).getOrThrow());
    }
}
