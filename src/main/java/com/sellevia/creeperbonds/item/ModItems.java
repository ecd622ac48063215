/*
 * Registers two plain items under the "creeperbonds" namespace through a deferred register, which
 * creates the entries only once register attaches it to an event bus; the candy item is what the
 * interact handler checks for.
 */
package com.sellevia.creeperbonds.item;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("creeperbonds");

    public static final DeferredItem<Item> EXPLOSIVE_CARAMEL =
            ITEMS.registerSimpleItem("explosive_caramel", new Item.Properties());

    public static final DeferredItem<Item> CREEPER_CANDY =
            ITEMS.registerSimpleItem("creeper_candy", new Item.Properties());

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
