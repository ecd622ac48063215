/*
 * Mixin into the vanilla Creeper that replaces a friend creeper's explosion with a scripted blast
 * that hurts and knocks back only nearby Enemy mobs. The head injection on explodeCreeper reads
 * the friendship attachment. For a friend it cancels the vanilla method, runs the blast and resets
 * the fuse, so the creeper survives. The blast sets a protection cooldown, and the tick handler in
 * ModEvents waits for it to run out before it searches for new targets.
 */
package com.sellevia.creeperbonds.mixin;

import com.sellevia.creeperbonds.attachment.CreeperFriendshipData;
import com.sellevia.creeperbonds.attachment.ModAttachments;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public abstract class CreeperMixin {

    /**
     * This is the creeper's fuse counter; zeroing it together with a swell direction of -1 leaves
     * the creeper unswollen and shrinking instead of exploding again.
     */
    @Shadow private int swell;

    @Shadow public abstract void setSwellDir(int dir);

    @Inject(method = "explodeCreeper", at = @At("HEAD"), cancellable = true)
    private void creeperbonds$onExplode(CallbackInfo ci) {
        Creeper self = (Creeper) (Object) this;
        CreeperFriendshipData data = self.getData(ModAttachments.FRIENDSHIP);

        if (data.isFriend()) {
            // Cancelling at HEAD skips the whole vanilla explodeCreeper body, including its world
            // explosion.
            ci.cancel();
            performControlledBlast(self, data);

            this.swell = 0;
            this.setSwellDir(-1);
        }
    }

    private void performControlledBlast(Creeper creeper, CreeperFriendshipData data) {
        Level level = creeper.level();

        if (level instanceof ServerLevel serverLevel) {
            Vec3 pos = creeper.position();

            // Эффекты: частицы рассылаются клиентам с сервера
            serverLevel.sendParticles(ParticleTypes.EXPLOSION, pos.x, pos.y + 0.8, pos.z, 2, 0.1, 0.1, 0.1, 0.0);
            serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER, pos.x, pos.y + 0.5, pos.z, 1, 0.0, 0.0, 0.0, 0.0);
            serverLevel.sendParticles(ParticleTypes.FLASH, pos.x, pos.y + 0.5, pos.z, 1, 0.0, 0.0, 0.0, 0.0);

            // GENERIC_EXPLODE is a holder, so value() unwraps the sound event.
            level.playSound(null, creeper.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.2F, 0.95F);

            // --- ПАРАМЕТРЫ ---
            AABB box = creeper.getBoundingBox().inflate(4.8);
            // Victims are Enemy mobs alive within the creeper's box grown by 4.8; players and
            // other non-Enemy entities are never touched.
            List<LivingEntity> victims = level.getEntitiesOfClass(LivingEntity.class, box, e ->
                    e instanceof Enemy && e.isAlive() && e != creeper
            );

            for (LivingEntity victim : victims) {
                // Every victim takes a flat 8 damage, with no falloff over distance.
                float damage = 8.0F;

                // Урон
                victim.hurt(level.damageSources().explosion(creeper, null), damage);

                // Физика отталкивания
                Vec3 dir = victim.position().subtract(pos).normalize();
                // The push adds the horizontal unit direction times 1.9 plus 0.55 upward: a victim
                // due east gets (1.9, 0.55, 0). A victim at the exact same position normalizes to
                // zero and gets only the lift.
                double power = 1.9;

                victim.setDeltaMovement(victim.getDeltaMovement().add(
                        dir.x * power,
                        0.55,
                        dir.z * power
                ));

                // Принудительно помечаем, чтобы клиент увидел момент
                victim.hurtMarked = true;
            }

            // --- ОБНОВЛЕНИЕ КРИПАРА ---
            data.setProtectionCooldown(240);
            // A 240-tick cooldown is stored; onEntityTick counts it down through tickCooldown and
            // will not pick new targets until it reaches 0 or below.
            creeper.setData(ModAttachments.FRIENDSHIP, data);

            if (data.getOwner() != null) {
                Player owner = level.getPlayerByUUID(data.getOwner());
                // The owner is told only when they are in the same level as the creeper.
                if (owner != null) {
                    owner.displayClientMessage(Component.literal("§6✦ Твой крипер защитил тебя контролируемым взрывом!"), true);
                }
            }
        }
    }
}
