// DataFixerUpper stand-in.
package com.mojang.serialization;

import java.util.stream.IntStream;

public interface DynamicOps<T> {
    T createInt(int value);

    T createBoolean(boolean value);

    T createIntList(IntStream input);

    T emptyMap();

    DataResult<Number> getNumberValue(T input);

    DataResult<IntStream> getIntStream(T input);

    DataResult<T> mergeToMap(T map, String key, T value);

    DataResult<T> get(T input, String key);
}
