// GeckoLib stand-in.
package software.bernie.geckolib.animation;

import java.util.*;

import software.bernie.geckolib.constant.DataTickets;

public class AnimationState<T> {
    private final Map<DataTickets.DataTicket<?>, Object> data = new HashMap<>();
    RawAnimation animation;

    public <D> D getData(DataTickets.DataTicket<D> ticket) { return (D) data.get(ticket); }

    public <D> void setData(DataTickets.DataTicket<D> ticket, D value) { data.put(ticket, value); }

    public void setAnimation(RawAnimation animation) { this.animation = animation; }
}
