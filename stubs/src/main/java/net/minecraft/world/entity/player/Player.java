// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public Player(Level level, String name) {
        // Eyes sit at 1.53 here, not Minecraft's 1.62.
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }

    public Abilities getAbilities() { return abilities; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    /**
     * Ignores actionBar and prints the message to standard output.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println(name + ": " + message.getString());
    }

    public static class Abilities {
        public boolean instabuild;
    }
}
