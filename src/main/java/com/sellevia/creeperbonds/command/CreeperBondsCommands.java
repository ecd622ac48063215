/*
 * Operator command "/creeperbonds" with four subcommands, info, set, max and reset, each acting on
 * the creeper the calling player is looking at. Every subcommand first finds that creeper with a
 * box search around the player's view. When there is no player source or no creeper in range, it
 * sends a failure message and returns 0. Set, max and reset share one method; a reset to 0 also
 * clears the owner and sitting state and notifies tracking clients.
 */
package com.sellevia.creeperbonds.command;

import com.sellevia.creeperbonds.attachment.ModAttachments;
import com.sellevia.creeperbonds.network.SyncSittingPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class CreeperBondsCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 is the usual operator level for cheat commands, and players below it
        // do not see the command at all.
        dispatcher.register(Commands.literal("creeperbonds")
                .requires(source -> source.hasPermission(2)) // уровень прав 2

                .then(Commands.literal("info")
                        .executes(CreeperBondsCommands::info))

                .then(Commands.literal("set")
                        .then(Commands.argument("value", IntegerArgumentType.integer(0, 100))
                                .executes(ctx -> setFriendship(ctx, IntegerArgumentType.getInteger(ctx, "value")))))

                .then(Commands.literal("max")
                        .executes(ctx -> setFriendship(ctx, 100)))

                .then(Commands.literal("reset")
                        .executes(ctx -> setFriendship(ctx, 0)))
        );
    }

    private static int info(CommandContext<CommandSourceStack> ctx) {
        Creeper creeper = getLookedCreeper(ctx.getSource());
        if (creeper == null) {
            ctx.getSource().sendFailure(Component.literal("Посмотри на крипера!"));
            return 0;
        }

        var data = creeper.getData(ModAttachments.FRIENDSHIP);
        // The status text follows the thresholds: 80 and up is friend, 40..79 is neutral, and
        // below 40 is hostile. The § codes set the chat colours.
        String status = data.isFriend() ? "§dНастоящий друг" : (data.isNeutral() ? "§eНейтральный" : "§cВраждебный");
        // Shows the owner's name only when that player is in the creeper's level. Otherwise it
        // shows the first 8 characters of the UUID string, which is the first hex group.
        String owner = data.getOwner() != null
                ? (creeper.level().getPlayerByUUID(data.getOwner()) != null
                ? creeper.level().getPlayerByUUID(data.getOwner()).getName().getString()
                : data.getOwner().toString().substring(0, 8))
                : "никто";

        // Integer division turns cooldown ticks into whole seconds, so 39 ticks prints as 1s. The
        // false argument keeps the output from being broadcast to other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("§a=== Creeper Bonds ===\n" +
                "§7Дружба: §f" + data.getFriendship() + "/100 §7(" + status + "§7)\n" +
                "§7Владелец: §f" + owner + "\n" +
                "§7Сидит: §f" + (data.isSitting() ? "да" : "нет") + "\n" +
                "§7Кулдаун защиты: §f" + data.getProtectionCooldown() / 20 + "с"), false);
        return 1;
    }

    private static int setFriendship(CommandContext<CommandSourceStack> ctx, int value) {
        Creeper creeper = getLookedCreeper(ctx.getSource());
        if (creeper == null) {
            ctx.getSource().sendFailure(Component.literal("Посмотри на крипера!"));
            return 0;
        }

        var data = creeper.getData(ModAttachments.FRIENDSHIP);
        data.setFriendship(value);
        // An owner is set only when none exists yet, so raising the score never replaces an
        // existing owner.
        if (value >= 40 && data.getOwner() == null) {
            if (ctx.getSource().getEntity() instanceof Player player) {
                data.setOwner(player.getUUID());
            }
        }
        // A reset to 0 also clears the persistent sitting tag and sends a not-sitting packet to
        // every client tracking this creeper. Their animation then falls back to idle.
        if (value == 0) {
            data.setOwner(null);
            data.setSitting(false);
            creeper.getPersistentData().putBoolean("CreeperBondsSitting", false);
            PacketDistributor.sendToPlayersTrackingEntity(creeper, new SyncSittingPacket(creeper.getId(), false));
        }
        creeper.setData(ModAttachments.FRIENDSHIP, data);

        // The true argument also broadcasts the change to other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("§aДружба крипера установлена на §f" + value), true);
        return 1;
    }

    /**
     * Approximates what the player is looking at. The player's box is stretched 8 blocks along the
     * look direction and grown by 1 block on every side. Among the creepers inside it, the one
     * whose box centre is nearest the eyes and under 8 blocks away wins. Only box overlap is
     * tested, so a creeper just beside the player can also be chosen.
     */
    private static Creeper getLookedCreeper(CommandSourceStack source) {
        Entity entity = source.getEntity();
        // Console and command-block sources have no player entity, so null is returned and the
        // caller reports failure.
        if (!(entity instanceof Player player)) return null;

        Vec3 eye = player.getEyePosition();
        // The look angle is a unit vector, so scaling by 8 gives a reach of 8 blocks.
        Vec3 look = player.getLookAngle().scale(8.0);

        AABB box = player.getBoundingBox()
                .expandTowards(look)
                .inflate(1.0);

        List<Entity> entities = player.level().getEntities(
                player, box, e -> e instanceof Creeper
        );

        Creeper closest = null;
        double closestDist = Double.MAX_VALUE;
        for (Entity e : entities) {
            if (e instanceof Creeper c) {
                AABB cBox = c.getBoundingBox();
                double dist = eye.distanceTo(cBox.getCenter());
                // Example: creepers at 3.2 and 6.5 blocks leave the one at 3.2. A creeper inside
                // the box but 9 blocks from the eyes fails the 8.0 limit and is skipped.
                if (dist < closestDist && dist < 8.0) {
                    closestDist = dist;
                    closest = c;
                }
            }
        }
        return closest;
    }
}
