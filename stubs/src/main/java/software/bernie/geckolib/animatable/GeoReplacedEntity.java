// GeckoLib stand-in.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.EntityType;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoReplacedEntity {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    EntityType<?> getReplacingEntityType();
}
