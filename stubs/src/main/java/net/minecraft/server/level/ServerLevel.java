// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    /**
     * Mirrors a same-id copy into the client level instead of syncing it over the network.
     */
    public void addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        Entity copy = entity.getType().create(Minecraft.getInstance().level);
        copy.setId(entity.getId());
        copy.setPos(entity.position());
        Minecraft.getInstance().level.addFreshEntity(copy);
    }

    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        Minecraft.getInstance().level.removeEntity(entity);
    }

    public void tick() {
        for (Entity entity : List.copyOf(getAllEntities())) {
            if (!entity.isAlive()) continue;
            entity.tick();
            // Only Post fires here; NeoForge also fires Pre.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.println("particles " + type + " x" + count + " at " + new Vec3(x, y, z));
    }
}
