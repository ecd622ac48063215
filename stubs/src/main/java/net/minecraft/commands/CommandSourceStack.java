// Minecraft stand-in: who runs a command, at which permission level; replies are printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public record CommandSourceStack(Entity getEntity, int permissionLevel) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { System.out.println(message.get().getString()); }

    public void sendFailure(Component message) { System.out.println("Error: " + message.getString()); }
}
