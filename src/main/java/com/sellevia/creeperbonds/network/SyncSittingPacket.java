/*
 * Applies a creeper's sitting flag on the client, writing it into that creeper's friendship
 * attachment. The payload goes over the wire as a variable-length entity id followed by a boolean.
 * The handler finds the entity by that id in the client level and sets the flag there.
 */
package com.sellevia.creeperbonds.network;

import com.sellevia.creeperbonds.attachment.CreeperFriendshipData;
import com.sellevia.creeperbonds.attachment.ModAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncSittingPacket(int entityId, boolean sitting) implements CustomPacketPayload {

    public static final Type<SyncSittingPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("creeperbonds", "sync_sitting"));

    /**
     * Field order here fixes the wire order: the id, then the flag. The constructor receives them
     * in that same order.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncSittingPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,   SyncSittingPacket::entityId,
                    ByteBufCodecs.BOOL,      SyncSittingPacket::sitting,
                    SyncSittingPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    // Client-side handler
    public static void handle(SyncSittingPacket packet, IPayloadContext context) {
        // enqueueWork runs the lambda on the main game thread, where level and entity state are
        // read and changed.
        context.enqueueWork(() -> {
            Entity entity = Minecraft.getInstance().level.getEntity(packet.entityId());
            // An id that finds no entity, or finds one that is not a creeper, is ignored.
            if (entity instanceof Creeper creeper) {
                // The attachment is read, its sitting flag changed, then stored back with setData.
                CreeperFriendshipData data = creeper.getData(ModAttachments.FRIENDSHIP.get());
                data.setSitting(packet.sitting());
                creeper.setData(ModAttachments.FRIENDSHIP.get(), data);
            }
        });
    }
}
