// DataFixerUpper stand-in.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);

    <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
}
