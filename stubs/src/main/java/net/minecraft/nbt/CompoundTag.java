// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag get(String key) { return tags.get(key); }

    public void put(String key, Tag tag) { tags.put(key, tag); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public int getInt(String key) { return tags.get(key) instanceof NumericTag n ? n.value().intValue() : 0; }

    public void putInt(String key, int value) { put(key, new NumericTag(value)); }

    public boolean getBoolean(String key) { return getInt(key) != 0; }

    public void putBoolean(String key, boolean value) { put(key, NbtOps.INSTANCE.createBoolean(value)); }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * Prints a Java map with "=", not Minecraft's SNBT with ":".
     */
    public String toString() { return tags.toString(); }
}
