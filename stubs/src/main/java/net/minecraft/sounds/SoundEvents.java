// Stand-in for the game's SoundEvents (Minecraft 1.20.1): the two vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent BLOCK_FIRE_AMBIENT = new SoundEvent(new ResourceLocation("minecraft", "block.fire.ambient"));
	public static final SoundEvent BLAZE_SHOOT = new SoundEvent(new ResourceLocation("minecraft", "entity.blaze.shoot"));
}
