// NeoForge stand-in, its own builder; nothing respawns here, so copyOnDeath does nothing.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private Codec<T> serializer;

    private AttachmentType(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) { return new AttachmentType<>(defaultValue); }

    public AttachmentType<T> serialize(Codec<T> codec) { serializer = codec; return this; }

    public AttachmentType<T> copyOnDeath() { return this; }

    public AttachmentType<T> build() { return this; }

    public Supplier<T> defaultValue() { return defaultValue; }

    public Codec<T> serializer() { return serializer; }
}
