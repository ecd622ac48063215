// Minecraft stand-in: an NBT value, and the kinds of value beside CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public interface Tag {
    record NumericTag(Number value) implements Tag {
        public String toString() { return value + (value instanceof Byte ? "b" : value instanceof Double ? "d" : ""); }
    }

    record IntArrayTag(int[] value) implements Tag {
        public String toString() { return "[I;" + Arrays.toString(value).substring(1); }
    }

    class ListTag extends ArrayList<Tag> implements Tag {
        public double getDouble(int i) { return ((NumericTag) get(i)).value().doubleValue(); }
    }
}
