/* Stand-in for DataFixerUpper's MapCodec: a codec for some fields of a map/object, combinable into records. */
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Reads this codec's fields out of an already-opened map. */
    public abstract <T> DataResult<A> decodeFrom(DynamicOps<T> ops, Map<T, T> input);

    /** Writes this codec's fields into {@code output}, returning it. */
    public abstract <T> DataResult<Map<T, T>> encodeInto(A value, DynamicOps<T> ops, Map<T, T> output);

    static <A> MapCodec<Optional<A>> field(String name, Codec<A> codec, boolean optional) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decodeFrom(DynamicOps<T> ops, Map<T, T> input) {
                T value = input.get(ops.createString(name));
                if (value == null) {
                    return optional ? DataResult.success(Optional.empty())
                            : DataResult.error(() -> "No key " + name + " in " + input.keySet());
                }
                return codec.parse(ops, value).mapError(e -> name + ": " + e).map(Optional::of);
            }

            public <T> DataResult<Map<T, T>> encodeInto(Optional<A> value, DynamicOps<T> ops, Map<T, T> output) {
                if (value.isEmpty()) return DataResult.success(output);
                return codec.encodeStart(ops, value.get()).map(v -> {
                    output.put(ops.createString(name), v);
                    return output;
                });
            }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decodeFrom(DynamicOps<T> ops, Map<T, T> input) {
                return DataResult.success(value);
            }

            public <T> DataResult<Map<T, T>> encodeInto(A v, DynamicOps<T> ops, Map<T, T> output) {
                return DataResult.success(output);
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decodeFrom(DynamicOps<T> ops, Map<T, T> input) {
                return self.decodeFrom(ops, input).map(to);
            }

            public <T> DataResult<Map<T, T>> encodeInto(S value, DynamicOps<T> ops, Map<T, T> output) {
                return self.encodeInto(from.apply(value), ops, output);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** This map codec as a codec of whole objects. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                // The remainder in the decoded pair is always ops.empty() in this stub, while
                // DFU's codec for a map codec hands back the original input as the remainder.
                return ops.getMap(input).flatMap(map -> self.decodeFrom(ops, map)).map(a -> Pair.of(a, ops.empty()));
            }

            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<T, T>> start = prefix.equals(ops.empty())
                        ? DataResult.success(new LinkedHashMap<>()) : ops.getMap(prefix).map(LinkedHashMap::new);
                return start.flatMap(map -> self.encodeInto(input, ops, map)).map(ops::createMap);
            }
        };
    }
}
