// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final boolean clientSide;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }

    public Entity getEntity(int id) { return entities.get(id); }

    public Collection<Entity> getAllEntities() { return entities.values(); }

    /**
     * Returns nothing and overwrites an entity with the same id; Minecraft's returns false and
     * skips a duplicate UUID.
     */
    public void addFreshEntity(Entity entity) { entities.put(entity.getId(), entity); }

    public void removeEntity(Entity entity) { entities.remove(entity.getId()); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && predicate.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return entities.values().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && predicate.test(e)).toList();
    }

    public Player getPlayerByUUID(UUID id) {
        return entities.values().stream().filter(e -> e instanceof Player && e.getUUID().equals(id)).map(Player.class::cast).findFirst().orElse(null);
    }

    /**
     * Only prints; except, source, volume and pitch are ignored.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound.name() + " at " + pos);
    }

    public DamageSource.Sources damageSources() { return new DamageSource.Sources(); }
}
