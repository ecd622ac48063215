// Minecraft stand-in.
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Always a client-side Level here; Minecraft's field is null until a world loads.
     */
    public final Level level = new Level(true);

    public static Minecraft getInstance() { return INSTANCE; }
}
