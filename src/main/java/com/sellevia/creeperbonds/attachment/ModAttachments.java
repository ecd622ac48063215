/*
 * Registers the "friendship" attachment type under the mod namespace; the mod constructor attaches
 * this deferred register to the mod bus. An entity gets a fresh default data object on first
 * access, the data is saved through the record codec, and copyOnDeath carries it over when a
 * player entity is recreated after death.
 */
package com.sellevia.creeperbonds.attachment;

import com.sellevia.creeperbonds.CreeperBonds;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, CreeperBonds.MOD_ID);

    public static final Supplier<AttachmentType<CreeperFriendshipData>> FRIENDSHIP =
            ATTACHMENT_TYPES.register("friendship", () ->
                    AttachmentType.builder(() -> new CreeperFriendshipData())
                            .serialize(CreeperFriendshipData.CODEC)
                            .copyOnDeath()
                            .build()
            );
}
