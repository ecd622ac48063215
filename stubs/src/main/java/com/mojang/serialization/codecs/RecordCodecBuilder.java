// DataFixerUpper stand-in.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> fields = builder.apply(new Instance<>()).codec;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                return fields.encode(input, ops, ops.emptyMap());
            }

            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) { return fields.decode(ops, input); }
        };
    }

    private <T> DataResult<T> write(O input, DynamicOps<T> ops, T map) { return codec.encode(getter.apply(input), ops, map); }

    public static final class Instance<O> {
        /**
         * Only a four-field group exists here; DataFixerUpper's Instance offers groups of one to
         * sixteen fields.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> function) {
            return new RecordCodecBuilder<>(o -> o, new MapCodec<>() {
                public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T map) {
                    return f1.write(input, ops, map).flatMap(m -> f2.write(input, ops, m))
                            .flatMap(m -> f3.write(input, ops, m)).flatMap(m -> f4.write(input, ops, m));
                }

                public <T> DataResult<O> decode(DynamicOps<T> ops, T map) {
                    return f1.codec.decode(ops, map).flatMap(a -> f2.codec.decode(ops, map).flatMap(b -> f3.codec.decode(ops, map)
                            .flatMap(c -> f4.codec.decode(ops, map).map(d -> function.apply(a, b, c, d)))));
                }
            });
        }
    }
}
