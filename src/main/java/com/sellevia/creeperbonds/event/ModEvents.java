/*
 * Server-side handlers let a player befriend a creeper with candy, toggle a friend creeper between
 * sitting and standing, keep a neutral creeper from targeting its owner, and drive a friend
 * creeper's behaviour on every tick. Feeding and toggling write to the creeper's friendship
 * attachment. The tick handler reads that attachment back, follows the owner, picks nearby Enemy
 * targets and stores the attachment again at the end. The sitting state itself lives in the
 * entity's persistent data as a boolean key with a countdown key beside it. The interact handler
 * sets both keys, and the tick handler counts the countdown down and obeys the flag.
 */
package com.sellevia.creeperbonds.event;

import com.sellevia.creeperbonds.attachment.CreeperFriendshipData;
import com.sellevia.creeperbonds.attachment.ModAttachments;
import com.sellevia.creeperbonds.item.ModItems;
import com.sellevia.creeperbonds.network.SyncSittingPacket;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class ModEvents {

    // ── ПКМ конфетой по крипару / сесть / встать ─────────────────────────────

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Friendship and sitting state change only on the server; the client-side copy of the
        // event returns here without touching anything.
        if (event.getLevel().isClientSide()) return;

        // Обрабатываем только главную руку — иначе событие срабатывает дважды
        // (один раз для главной, один раз для второй) и приводит к удвоению эффекта
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        if (!(event.getTarget() instanceof Creeper creeper)) return;

        Player player = event.getEntity();
        ItemStack stack = player.getItemInHand(event.getHand());

        // This one attachment object serves both the candy branch and the sit/stand branch below.
        CreeperFriendshipData data = creeper.getData(ModAttachments.FRIENDSHIP.get());

        // ── Кормление конфетой ────────────────────────────────────────────────
        if (stack.is(ModItems.CREEPER_CANDY.get())) {
            // At 100 or more the candy is refused: no item is used and nothing is added, but the
            // event is still cancelled with SUCCESS so the click counts as handled.
            if (data.getFriendship() >= 100) {
                player.displayClientMessage(
                        Component.literal("§aЭтот крипер уже полностью тебе доверяет!"),
                        true
                );
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            // Each candy adds 20, and only the first player to feed a creeper with no owner
            // becomes its owner; later feeders never replace them.
            data.addFriendship(20);
            if (data.getOwner() == null) {
                data.setOwner(player.getUUID());
            }

            creeper.setData(ModAttachments.FRIENDSHIP.get(), data);

            // Players with instabuild (creative mode) keep their candy.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            // The message tier comes from the value after feeding: 60 shows the neutral text, 80
            // or more shows the friend text and spawns hearts, and 20 shows plain progress.
            int f = data.getFriendship();
            String message;
            if (f >= 80) {
                message = "§d§lКрипер стал твоим настоящим другом! (" + f + "/100)";
                spawnHearts(creeper);
            } else if (f >= 40) {
                message = "§eКрипер стал нейтральным к тебе. (" + f + "/100)";
            } else {
                message = "§7Дружба повышена: " + f + "/100";
            }

            player.displayClientMessage(
                    Component.literal(message),
                    true
            );

            // A null player argument plays the sound for every nearby player, including the
            // feeder.
            creeper.level().playSound(
                    null,
                    creeper.blockPosition(),
                    SoundEvents.GENERIC_EAT,
                    SoundSource.NEUTRAL,
                    1.0f,
                    1.2f
            );

            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // ── Сесть / Встать (не конфета, друг) ────────────────────────────────
        if (data.isFriend() && data.isOwnedBy(player.getUUID())) {
            // While the countdown from the last toggle is above zero, clicks are swallowed without
            // toggling, so one press cannot flip the state twice.
            if (creeper.getPersistentData().getInt("CreeperBondsSitCooldown") > 0) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            // getBoolean gives false for a missing key, so a creeper that was never toggled counts
            // as standing and the first click sits it down.
            boolean currentlySitting = creeper.getPersistentData().getBoolean("CreeperBondsSitting");
            boolean newSitting = !currentlySitting;

            // 1. Сохраняем в PersistentData
            creeper.getPersistentData().putBoolean("CreeperBondsSitting", newSitting);

            // Блокируем повторное переключение на 10 тиков (0.5 сек)
            creeper.getPersistentData().putInt("CreeperBondsSitCooldown", 10);

            // Дополнительно сохраняем в DataAttachment
            CreeperFriendshipData newData = data.copy();
            // The sitting flag goes onto a copy of the data, so the original attachment object is
            // not changed here.
            newData.setSitting(newSitting);
            creeper.setData(ModAttachments.FRIENDSHIP.get(), newData);

            // 2. Отправляем пакет на клиент
            PacketDistributor.sendToPlayersTrackingEntity(creeper, new SyncSittingPacket(creeper.getId(), newSitting));

            // Stopping here takes effect at once; the tick handler then keeps the creeper still on
            // every later tick while the flag is set.
            if (newSitting) {
                // Останавливаем любое движение и навигацию
                creeper.getNavigation().stop();
                creeper.setDeltaMovement(Vec3.ZERO);

                player.displayClientMessage(
                        Component.literal("§aКрипер сел."),
                        true
                );
                spawnHearts(creeper);
            } else {
                player.displayClientMessage(
                        Component.literal("§aКрипер встал."),
                        true
                );
            }

            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    // ── Игнорировать хозяина из нейтрального / друга ──────────────────────────

    @SubscribeEvent
    public void onChangeTarget(LivingChangeTargetEvent event) {
        // The event fires for any living entity; only a creeper about to target a player is
        // relevant here.
        if (!(event.getEntity() instanceof Creeper creeper)) return;

        if (!(event.getNewAboutToBeSetTarget() instanceof Player player)) return;

        CreeperFriendshipData data = creeper.getData(ModAttachments.FRIENDSHIP.get());

        // Only a neutral creeper spares its owner; cancelling keeps whatever target it had before.
        if (data.isNeutral() && data.isOwnedBy(player.getUUID())) {
            event.setCanceled(true);
        }
    }

    // ── Тик AI — Сидение, Логика друга и Кулдаун ─────────────────────────────

    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Post event) {
        // Runs after every entity's tick on both sides; the checks below narrow it to server-side
        // creepers.
        Entity entity = event.getEntity();
        if (!(entity instanceof Creeper creeper)) return;
        if (creeper.level().isClientSide()) return;

        // Уменьшаем кулдаун переключения сидения
        if (creeper.getPersistentData().contains("CreeperBondsSitCooldown")) {
            // The countdown drops by one per tick and stops at zero, so the 10 set on a toggle
            // blocks clicks for the next 10 ticks.
            int cd = creeper.getPersistentData().getInt("CreeperBondsSitCooldown");
            if (cd > 0) creeper.getPersistentData().putInt("CreeperBondsSitCooldown", cd - 1);
        }

        CreeperFriendshipData data = creeper.getData(ModAttachments.FRIENDSHIP.get());
        data.tickCooldown();

        // Если крипер сидит — полностью блокируем любое движение
        boolean isSitting = creeper.getPersistentData().getBoolean("CreeperBondsSitting");
        // Sitting is read from persistent data, not from the attachment. A sitting creeper is held
        // in place and loses its target every tick, and the code below does not run for it.
        if (isSitting) {
            creeper.getNavigation().stop();
            creeper.setDeltaMovement(Vec3.ZERO);
            creeper.setTarget(null);
            return; // пропускаем остальную логику
        }

        // A friend creeper emits hearts on ticks whose count is a multiple of 35.
        if (data.isFriend() && creeper.tickCount % 35 == 0) {
            spawnHearts(creeper);
        }

        if (data.isFriend() && data.getOwner() != null) {
            // getPlayerByUUID looks only at players in this creeper's level.
            Player owner = creeper.level().getPlayerByUUID(data.getOwner());
            if (owner == null || !owner.isAlive()) {
                // хозяин не в этом измерении — ничего не делаем
                creeper.setData(ModAttachments.FRIENDSHIP.get(), data);
                return;
            }

            // Following uses distance bands: above 4.5 and below 32 blocks it paths to the owner
            // at speed 1.15, and at 3 or less it stops. Between 3 and 4.5, or at 32 and beyond,
            // its navigation is left as it was; for example, at 4 blocks it keeps its current
            // path.
            double distToOwner = creeper.distanceTo(owner);

            // 1. Следование за хозяином
            if (distToOwner > 4.5 && distToOwner < 32) {
                creeper.getNavigation().moveTo(owner, 1.15);
            } else if (distToOwner <= 3.0) {
                creeper.getNavigation().stop();
            }

            // 2. Самозащита: ищет врагов рядом с хозяином (кроме дружественных криперов)
            if (data.getProtectionCooldown() <= 0 && distToOwner < 14) {
                // The search runs only once the protection cooldown is 0 or below and the creeper
                // is within 14 blocks of its owner; the box is the owner's bounding box grown by 7
                // on every side.
                AABB searchBox = owner.getBoundingBox().inflate(7.0);

                List<LivingEntity> hostiles = creeper.level().getEntitiesOfClass(
                        LivingEntity.class,
                        searchBox,
                        e -> e instanceof Enemy && e.isAlive() && e != creeper &&
                                !(e instanceof Creeper c && c.getData(ModAttachments.FRIENDSHIP.get()).isFriend())
                );

                if (!hostiles.isEmpty()) {
                    LivingEntity closest = null;
                    double closestDist = Double.MAX_VALUE;

                    // The closest target is measured from the creeper, not from the owner, and on
                    // equal distances the first entity in the list is kept.
                    for (LivingEntity h : hostiles) {
                        double d = creeper.distanceTo(h);
                        if (d < closestDist) {
                            closest = h;
                            closestDist = d;
                        }
                    }

                    if (closest != null) {
                        creeper.setTarget(closest);
                    }
                }
            }
        }

        // Writes the data back so the cooldown step from tickCooldown is stored.
        creeper.setData(ModAttachments.FRIENDSHIP.get(), data);
    }

    // ── Частицы сердечек ─────────────────────────────────────────────────────

    private void spawnHearts(Creeper creeper) {
        // On a client level nothing happens. On the server three hearts appear 1.2 above the
        // creeper's feet, spread 0.3/0.2/0.3, with speed 0.02.
        if (creeper.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.HEART,
                    creeper.getX(), creeper.getY() + 1.2, creeper.getZ(),
                    3,
                    0.3, 0.2, 0.3,
                    0.02
            );
        }
    }
}
