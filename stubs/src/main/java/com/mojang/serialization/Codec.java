// DataFixerUpper stand-in.
package com.mojang.serialization;

import java.util.Optional;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(n -> n.byteValue() != 0);
        }
    };

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return encodeStart(ops, input).flatMap(value -> ops.mergeToMap(map, name, value));
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(value -> parse(ops, value));
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T map) {
                return input.isPresent() ? field.encode(input.get(), ops, map) : DataResult.success(map);
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).result().isEmpty() ? DataResult.success(Optional.empty()) : field.decode(ops, map).map(Optional::of);
            }
        };
    }
}
