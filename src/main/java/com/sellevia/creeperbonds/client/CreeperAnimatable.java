/*
 * Client-side GeckoLib animatable that stands in for vanilla creepers while they are rendered. A
 * single controller decides each time it is evaluated whether to loop the sit animation or the
 * idle animation, reading the creeper's friendship attachment. Each renderer builds one instance
 * of this class, and every creeper that renderer draws shares it and its cache.
 */
package com.sellevia.creeperbonds.client;

import com.sellevia.creeperbonds.attachment.CreeperFriendshipData;
import com.sellevia.creeperbonds.attachment.ModAttachments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;

import software.bernie.geckolib.animatable.GeoReplacedEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CreeperAnimatable implements GeoReplacedEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Анимации из creeper.animation.json.
    // thenLoop зацикливает анимацию.
    private static final RawAnimation SIT = RawAnimation.begin()
            .thenLoop("animation.creeper.sit");

    private static final RawAnimation IDLE = RawAnimation.begin()
            .thenLoop("animation.creeper.idle");

    // registerControllers — вызывается GeckoLib при инициализации.
    // Тут регистрируем все контроллеры анимации для этого реплейсера.
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The third argument, 5, is the transition time in ticks that GeckoLib uses when it blends
        // between sit and idle.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            // Получаем Entity из состояния анимации
            Entity entity = state.getData(DataTickets.ENTITY);

            if (entity instanceof Creeper creeper) {
                // Reads the attachment on the client-side entity, so the pose follows whatever
                // sitting value the client currently holds.
                CreeperFriendshipData data = creeper.getData(ModAttachments.FRIENDSHIP.get());
                if (data != null && data.isSitting()) {
                    state.setAnimation(SIT);
                    return PlayState.CONTINUE;
                }
            }

            // По умолчанию — анимация покоя
            state.setAnimation(IDLE);
            // The idle branch catches non-creepers, missing entity data and creepers that are not
            // sitting. Both branches return CONTINUE so the controller keeps playing.
            return PlayState.CONTINUE;
        }));
    }

    // Отдаём кэш анимаций — нужен GeckoLib'у.
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // Какой ванильный тип сущности заменяем. ТОЛЬКО Creeper!
    @Override
    public EntityType<?> getReplacingEntityType() {
        // Must name the same type the renderer is registered for in the mod constructor, the
        // vanilla creeper.
        return EntityType.CREEPER;
    }
}
