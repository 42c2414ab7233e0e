/* Stand-in for DataFixerUpper's Codec: encodes a value to, and decodes it from, any DynamicOps format. */
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    Codec<String> STRING = new BasicCodec<>() {
        <T> DataResult<String> read(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }
        <T> DataResult<T> write(DynamicOps<T> ops, String v) { return DataResult.success(ops.createString(v)); }
    };

    Codec<Boolean> BOOL = new BasicCodec<>() {
        <T> DataResult<Boolean> read(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in); }
        <T> DataResult<T> write(DynamicOps<T> ops, Boolean v) { return DataResult.success(ops.createBoolean(v)); }
    };

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new BasicCodec<>() {
            <T> DataResult<N> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(convert); }
            <T> DataResult<T> write(DynamicOps<T> ops, N v) { return DataResult.success(ops.createNumeric(v)); }
        };
    }

    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = v -> v >= min && v <= max
                ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return INT.flatXmap(check, check);
    }

    static Codec<Float> floatRange(float min, float max) {
        Function<Float, DataResult<Float>> check = v -> v >= min && v <= max
                ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return FLOAT.flatXmap(check, check);
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new BasicCodec<>() {
            <T> DataResult<S> read(DynamicOps<T> ops, T in) {
                return self.parse(ops, in).flatMap(a -> to.apply(a).map(s -> (S) s));
            }

            <T> DataResult<T> write(DynamicOps<T> ops, S v) {
                return from.apply(v).flatMap(a -> self.encodeStart(ops, a));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new BasicCodec<>() {
            <T> DataResult<List<A>> read(DynamicOps<T> ops, T in) {
                return ops.getStream(in).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(e -> self.parse(ops, e).resultOrPartial(errors::add).ifPresent(out::add));
                    return errors.isEmpty() ? DataResult.success(List.copyOf(out))
                            : DataResult.error(() -> String.join("; ", errors), List.copyOf(out));
                });
            }

            <T> DataResult<T> write(DynamicOps<T> ops, List<A> list) {
                List<T> out = new ArrayList<>();
                for (A a : list) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    // Encoding stops at the first element that fails and returns that error alone,
                    // whereas DFU's list codec goes on through the remaining elements and joins
                    // their errors.
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new BasicCodec<>() {
            <T> DataResult<Map<K, V>> read(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(entries -> {
                    // The decoded map is a mutable LinkedHashMap in this stub, whereas DFU's map
                    // codecs hand back an immutable map.
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    entries.forEach((key, value) -> {
                        Optional<K> k = keyCodec.parse(ops, key).resultOrPartial(errors::add);
                        Optional<V> v = elementCodec.parse(ops, value).resultOrPartial(errors::add);
                        if (k.isPresent() && v.isPresent()) out.put(k.get(), v.get());
                    });
                    return errors.isEmpty() ? DataResult.success(out) : DataResult.error(() -> String.join("; ", errors), out);
                });
            }

            <T> DataResult<T> write(DynamicOps<T> ops, Map<K, V> map) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : map.entrySet()) {
                    DataResult<T> k = keyCodec.encodeStart(ops, e.getKey());
                    // As in listOf, the first failing key or value ends encoding here, while DFU
                    // keeps going and gathers the errors of every entry.
                    if (k.isError()) return k;
                    DataResult<T> v = elementCodec.encodeStart(ops, e.getValue());
                    if (v.isError()) return v;
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, false).xmap(Optional::get, Optional::of);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.field(name, this, true);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(name, this, true)
                .xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** Reads the {@code typeKey} field, then the rest of the same object through that type's map codec. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new BasicCodec<>() {
            <T> DataResult<E> read(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(map -> {
                    T k = map.get(ops.createString(typeKey));
                    if (k == null) return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + in);
                    return self.parse(ops, k).flatMap(kind -> codec.apply(kind).decodeFrom(ops, map).map(e -> (E) e));
                });
            }

            @SuppressWarnings("unchecked")
            <T> DataResult<T> write(DynamicOps<T> ops, E value) {
                A kind = type.apply(value);
                MapCodec<E> body = (MapCodec<E>) codec.apply(kind);
                return self.encodeStart(ops, kind).flatMap(k -> {
                    Map<T, T> out = new LinkedHashMap<>();
                    out.put(ops.createString(typeKey), k);
                    return body.encodeInto(value, ops, out).map(ops::createMap);
                });
            }
        };
    }
}
