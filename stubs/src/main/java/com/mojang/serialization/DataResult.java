// DataFixerUpper stand-in.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public record DataResult<R>(Optional<R> result, String message) {

    public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value), null); }

    public static <R> DataResult<R> error(String message) { return new DataResult<>(Optional.empty(), message); }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) { return flatMap(value -> success(function.apply(value))); }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return result.isPresent() ? function.apply(result.get()) : error(message);
    }
}
