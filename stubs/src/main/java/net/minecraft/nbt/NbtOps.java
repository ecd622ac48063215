// Minecraft stand-in.
package net.minecraft.nbt;

import com.mojang.serialization.*;

import java.util.stream.IntStream;

import net.minecraft.nbt.Tag.*;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag createInt(int value) { return new NumericTag(value); }

    public Tag createBoolean(boolean value) { return new NumericTag((byte) (value ? 1 : 0)); }

    public Tag createIntList(IntStream input) { return new IntArrayTag(input.toArray()); }

    public Tag emptyMap() { return new CompoundTag(); }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.value()) : DataResult.error("Not a number: " + input);
    }

    public DataResult<IntStream> getIntStream(Tag input) {
        return input instanceof IntArrayTag a ? DataResult.success(IntStream.of(a.value())) : DataResult.error("Not an int array: " + input);
    }

    /**
     * Writes into the given compound and refuses any other tag, where Minecraft's copies the map
     * first and also accepts an empty tag.
     */
    public DataResult<Tag> mergeToMap(Tag map, String key, Tag value) {
        if (!(map instanceof CompoundTag compound)) return DataResult.error("Not a map: " + map);
        compound.put(key, value);
        return DataResult.success(compound);
    }

    public DataResult<Tag> get(Tag input, String key) {
        return input instanceof CompoundTag c && c.contains(key) ? DataResult.success(c.get(key)) : DataResult.error("No key " + key + " in " + input);
    }
}
