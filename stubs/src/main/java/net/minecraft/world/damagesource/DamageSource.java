// Minecraft stand-in: what caused damage, and (Sources) the kinds the level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity directEntity) {
    public static class Sources {
        public DamageSource explosion(Entity source, Entity attacker) { return new DamageSource("explosion", source); }
    }
}
