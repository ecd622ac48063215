// Minecraft stand-in.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * These are plain id strings here, not Minecraft's particle type objects.
     */
    public static final String HEART = "minecraft:heart";
    public static final String EXPLOSION = "minecraft:explosion";
    public static final String EXPLOSION_EMITTER = "minecraft:explosion_emitter";
    public static final String FLASH = "minecraft:flash";
}
