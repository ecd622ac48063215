// GeckoLib stand-in.
package software.bernie.geckolib.animatable.instance;

import java.util.*;

import software.bernie.geckolib.animatable.GeoReplacedEntity;
import software.bernie.geckolib.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoReplacedEntity animatable;
    private final Map<Long, AnimatableManager> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoReplacedEntity animatable) { this.animatable = animatable; }

    public AnimatableManager getManagerForId(long id) {
        return managers.computeIfAbsent(id, key -> new AnimatableManager(animatable));
    }
}
