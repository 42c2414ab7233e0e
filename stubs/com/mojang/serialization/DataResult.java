/* Stand-in for DataFixerUpper's DataResult: a decoded/encoded value, or an error message with an optional partial value. */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;
    private final Optional<R> partial;

    private DataResult(R value, Supplier<String> message, Optional<R> partial) {
        this.value = value;
        this.message = message;
        this.partial = partial;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null, Optional.empty());
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message, Optional.empty());
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(null, message, Optional.ofNullable(partial));
    }

    public boolean isSuccess() {
        return message == null;
    }

    public boolean isError() {
        return message != null;
    }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (isSuccess()) return Optional.ofNullable(value);
        onError.accept(message.get());
        return partial;
    }

    public R getOrThrow() {
        if (isSuccess()) return value;
        throw new IllegalStateException(message.get());
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        if (isSuccess()) return success(function.apply(value));
        return new DataResult<>(null, message, partial.map(function));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (isSuccess()) return function.apply(value);
        // An error with a partial value drops it here and never applies the function, unlike DFU,
        // which runs the function on the partial value and keeps any partial result it yields.
        return new DataResult<>(null, message, Optional.empty());
    }

    public DataResult<R> mapError(Function<String, String> function) {
        if (isSuccess()) return this;
        Supplier<String> old = message;
        return new DataResult<>(null, () -> function.apply(old.get()), partial);
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + message.get() + "']";
    }
}
