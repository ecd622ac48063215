// Stand-in for Minecraft's Monster; also stands in for the zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
    public Monster(EntityType<?> type, Level level) { super(type, level); }
}
