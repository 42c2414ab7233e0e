/* Stand-in for Minecraft's PacketCodec (intermediary class_9139): writes a value into a packet buffer and reads it back. */
package net.minecraft;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** PacketCodec.ResultFunction: turns a codec into a codec of something built from it (e.g. a list). */
    @FunctionalInterface
    interface class_9140<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }

    /** ofStatic: from an encoder (buffer first) and a decoder. */
    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }

    /** unit: writes nothing, always reads {@code value}. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        // This codec writes nothing and never checks the value it is given, unlike the game's unit
        // codec, which throws an IllegalStateException when asked to encode anything but the fixed
        // value.
        return method_56437((buf, v) -> { }, buf -> value);
    }

    /** xmap */
    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return method_56437((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)));
    }

    /** collect: applies a result function, e.g. PacketCodecs.toList(). */
    default <O> class_9139<B, O> method_56433(class_9140<B, V, O> function) {
        return function.apply(this);
    }

    private static <B, C> class_9139<B, C> tuple(List<class_9139<? super B, ?>> codecs, List<Function<C, ?>> getters,
                                                 Function<Object[], C> to) {
        return method_56437((buf, value) -> {
            for (int i = 0; i < codecs.size(); i++) {
                ((class_9139<? super B, Object>) codecs.get(i)).encode(buf, getters.get(i).apply(value));
            }
        }, buf -> {
            Object[] values = new Object[codecs.size()];
            for (int i = 0; i < values.length; i++) values[i] = codecs.get(i).decode(buf);
            return to.apply(values);
        });
    }

    /** tuple of 1 */
    static <B, C, T1> class_9139<B, C> method_56434(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            Function<T1, C> to) {
        return tuple(List.of(codec1), List.of(from1), v -> to.apply((T1) v[0]));
    }

    /** tuple of 2 */
    static <B, C, T1, T2> class_9139<B, C> method_56435(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            BiFunction<T1, T2, C> to) {
        return tuple(List.of(codec1, codec2), List.of(from1, from2), v -> to.apply((T1) v[0], (T2) v[1]));
    }

    /** tuple of 3 */
    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            Function3<T1, T2, T3, C> to) {
        return tuple(List.of(codec1, codec2, codec3), List.of(from1, from2, from3), v -> to.apply((T1) v[0], (T2) v[1], (T3) v[2]));
    }

    /** tuple of 4 */
    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4,
            Function4<T1, T2, T3, T4, C> to) {
        return tuple(List.of(codec1, codec2, codec3, codec4), List.of(from1, from2, from3, from4), v -> to.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
    }

    /** tuple of 5 */
    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4,
            class_9139<? super B, T5> codec5, Function<C, T5> from5,
            Function5<T1, T2, T3, T4, T5, C> to) {
        return tuple(List.of(codec1, codec2, codec3, codec4, codec5), List.of(from1, from2, from3, from4, from5), v -> to.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
    }

    /** tuple of 6 */
    static <B, C, T1, T2, T3, T4, T5, T6> class_9139<B, C> method_58025(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4,
            class_9139<? super B, T5> codec5, Function<C, T5> from5,
            class_9139<? super B, T6> codec6, Function<C, T6> from6,
            Function6<T1, T2, T3, T4, T5, T6, C> to) {
        return tuple(List.of(codec1, codec2, codec3, codec4, codec5, codec6), List.of(from1, from2, from3, from4, from5, from6), v -> to.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
    }
}
