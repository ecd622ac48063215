// GeckoLib stand-in.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoReplacedEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

public class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(GeoReplacedEntity animatable) {
        return new AnimatableInstanceCache(animatable);
    }
}
