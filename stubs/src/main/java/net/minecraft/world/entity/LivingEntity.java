// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float getHealth() { return health; }

    public boolean isAlive() { return super.isAlive() && health > 0; }

    /**
     * No armor or invulnerability ticks; zero health discards at once.
     */
    public boolean hurt(DamageSource source, float amount) {
        health = Math.max(0, health - amount);
        if (health == 0) discard();
        return true;
    }
}
