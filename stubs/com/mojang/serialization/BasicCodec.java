/* Stand-in support for DataFixerUpper's codecs: a codec over plain read/write functions (decode leaves no remainder). */
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

abstract class BasicCodec<A> implements Codec<A> {
    abstract <T> DataResult<A> read(DynamicOps<T> ops, T input);

    abstract <T> DataResult<T> write(DynamicOps<T> ops, A value);

    @Override
    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops, input).map(a -> Pair.of(a, ops.empty()));
    }

    @Override
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        // Ignores prefix; PrimitiveCodec merges into it.
        return write(ops, input);
    }
}
