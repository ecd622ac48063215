// GeckoLib stand-in.
package software.bernie.geckolib.constant;

import net.minecraft.world.entity.Entity;

public class DataTickets {
    public static final DataTicket<Entity> ENTITY = new DataTicket<>("entity");

    public record DataTicket<D>(String id) {
    }
}
