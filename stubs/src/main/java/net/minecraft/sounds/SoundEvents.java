// Minecraft stand-in.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent GENERIC_EAT = new SoundEvent("minecraft:entity.generic.eat");
    /**
     * Each value() call builds a new SoundEvent, unlike Minecraft's single shared one.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = () -> new SoundEvent("minecraft:entity.generic.explode");
}
