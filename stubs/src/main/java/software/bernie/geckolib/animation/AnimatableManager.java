// GeckoLib stand-in.
package software.bernie.geckolib.animation;

import java.util.*;

import software.bernie.geckolib.animatable.GeoReplacedEntity;

public class AnimatableManager {
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public AnimatableManager(GeoReplacedEntity animatable) { animatable.registerControllers(new ControllerRegistrar(controllers)); }

    public List<AnimationController<?>> getAnimationControllers() { return controllers; }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public void add(AnimationController<?> controller) { controllers.add(controller); }
    }
}
