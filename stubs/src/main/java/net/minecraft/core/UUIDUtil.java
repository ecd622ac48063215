// Minecraft stand-in.
package net.minecraft.core;

import com.mojang.serialization.*;

import java.util.UUID;
import java.util.stream.IntStream;

public class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, UUID id) {
            long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
            return DataResult.success(ops.createIntList(IntStream.of((int) (most >> 32), (int) most, (int) (least >> 32), (int) least)));
        }

        public <T> DataResult<UUID> parse(DynamicOps<T> ops, T input) {
            return ops.getIntStream(input).flatMap(stream -> {
                int[] a = stream.toArray();
                return a.length != 4 ? DataResult.error("Not 4 ints: " + input)
                        : DataResult.success(new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL));
            });
        }
    };
}
