/*
 * Entry point of the mod. The constructor attaches the friendship attachment registry and the
 * items to the mod bus, then adds listeners for common setup and network payloads, plus renderers
 * on the physical client only. Game-time handlers go on the global NeoForge bus instead: the event
 * class instance and command registration. These listeners and deferred registers have to be
 * attached in the constructor, before the buses fire the lifecycle and registry events they wait
 * for.
 */
package com.sellevia.creeperbonds;

import com.sellevia.creeperbonds.attachment.ModAttachments;
import com.sellevia.creeperbonds.client.renderer.CreeperGeoRenderer;
import com.sellevia.creeperbonds.command.CreeperBondsCommands;
import com.sellevia.creeperbonds.event.ModEvents;
import com.sellevia.creeperbonds.item.ModItems;
import com.sellevia.creeperbonds.network.SyncSittingPacket;

import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CreeperBonds.MOD_ID)
public class CreeperBonds {

    /**
     * Serves as the logger name, the attachment registry namespace and the namespace of the geo
     * model and animation assets.
     */
    public static final String MOD_ID = "creeperbonds";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public CreeperBonds(IEventBus modEventBus, Dist dist) {

        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModItems.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);
        // Renderer classes exist only on the client, so a dedicated server never adds this
        // listener.
        if (dist == Dist.CLIENT) modEventBus.addListener(this::registerRenderers);

        // The instance is registered so that its annotated handler methods receive game events.
        NeoForge.EVENT_BUS.register(new ModEvents());
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        LOGGER.info("Creeper Bonds loaded!");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Все наши пакеты регистрируются здесь.
        // "1" — версия пакетного протокола.
        PayloadRegistrar reg = event.registrar("1");

        // playToClient — сервер шлёт, клиент принимает
        reg.playToClient(
                // TYPE из пакета (уникальный ID)
                SyncSittingPacket.TYPE,
                // STREAM_CODEC из пакета (как сериализовать/десериализовать)
                SyncSittingPacket.STREAM_CODEC,
                (packet, context) -> SyncSittingPacket.handle(packet, context)
        );
    }


    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Заменяем стандартный рендерер крипера нашим GeckoLib рендерером
        event.registerEntityRenderer(EntityType.CREEPER, CreeperGeoRenderer::new);
    }

    /**
     * Runs every time the server fires the register event, and hands the Brigadier dispatcher to
     * the command class so it can build its tree.
     */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        CreeperBondsCommands.register(event.getDispatcher());
    }
}
