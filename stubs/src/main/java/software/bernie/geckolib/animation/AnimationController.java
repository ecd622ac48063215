// GeckoLib stand-in.
package software.bernie.geckolib.animation;

public class AnimationController<T> {
    private final String name;
    private final AnimationStateHandler<T> handler;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    public RawAnimation process(AnimationState<T> state) {
        return handler.handle(state) == PlayState.CONTINUE ? state.animation : null;
    }

    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }
}
