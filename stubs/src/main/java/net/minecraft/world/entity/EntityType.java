// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.BiFunction;

import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
    public static final EntityType<Creeper> CREEPER = new EntityType<>("minecraft:creeper", Creeper::new, 0.6f, 1.7f);
    /**
     * Builds a plain Monster, not a zombie class.
     */
    public static final EntityType<Monster> ZOMBIE = new EntityType<>("minecraft:zombie", Monster::new, 0.6f, 1.95f);
    /**
     * create makes a nameless Player here; Minecraft's player type creates nothing and returns
     * null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", (type, level) -> new Player(level, ""), 0.6f, 1.8f);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    final float width, height;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        BY_ID.put(id, this);
    }

    public static Optional<EntityType<?>> byString(String id) { return Optional.ofNullable(BY_ID.get(id)); }

    public T create(Level level) { return factory.apply(this, level); }

    public String toString() { return id; }
}
