// Stand-in for NeoForge's PacketDistributor: carries a payload through its registered codec to the host's one client.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        registration.handler().accept(registration.codec().decode(buffer), (IPayloadContext) Runnable::run);
    }
}
