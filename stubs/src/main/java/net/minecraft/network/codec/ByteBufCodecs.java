// Minecraft stand-in.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
        int rest = value;
        for (; (rest & ~0x7F) != 0; rest >>>= 7) buffer.writeByte(rest & 0x7F | 0x80);
        buffer.writeByte(rest);
    }, buffer -> {
        int value = 0;
        // There is no five-byte limit here; Minecraft's VarInt read throws on a longer value.
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    });

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
}
