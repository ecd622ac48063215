// Minecraft stand-in.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public void moveTo(Entity entity, double speed) { this.target = entity; this.speed = speed; }

    public void stop() { target = null; }

    /**
     * Moves in a straight line at 0.25 blocks times speed per tick, with no path finding.
     */
    public void tick() {
        if (target == null) return;
        Vec3 way = target.position().subtract(mob.position());
        double step = Math.min(0.25 * speed, way.length() - 1);
        if (step > 0) mob.setPos(mob.position().add(way.normalize().scale(step)));
        else stop();
    }
}
