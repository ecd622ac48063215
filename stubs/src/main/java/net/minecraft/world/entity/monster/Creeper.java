// Minecraft stand-in.
package net.minecraft.world.entity.monster;

import java.util.Comparator;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swell;
    private int swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public int getSwell() { return swell; }

    public void setSwellDir(int dir) { swellDir = dir; }

    protected void serverAiStep() {
        LivingEntity target = getTarget();
        boolean hunting = target != null && target.isAlive();
        setSwellDir(hunting && distanceTo(target) < 3 ? 1 : -1);
        swell = Math.max(0, swell + swellDir);
        if (swell >= 30) {
            swell = 30;
            explodeCreeper();
        }
        if (hunting) {
            getNavigation().moveTo(target, 1.0);
        } else {
            setTarget(level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(16), p -> p.isAlive() && distanceTo(p) <= 16)
                    .stream().min(Comparator.comparingDouble(this::distanceTo)).orElse(null));
        }
    }

    /**
     * Deals a flat 15 within 3 blocks and breaks no blocks; Minecraft's explosion scales damage by
     * distance and destroys terrain.
     */
    private void explodeCreeper() {
        level().playSound(null, blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 4.0f, 1.0f);
        for (LivingEntity victim : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(3), e -> e != this && distanceTo(e) <= 3)) {
            victim.hurt(level().damageSources().explosion(this, null), 15);
        }
        discard();
    }
}
