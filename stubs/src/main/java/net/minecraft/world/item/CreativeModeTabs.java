// Stand-in for the game's CreativeModeTabs (Minecraft 1.20.1).
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the spawn-egg tab key is declared here.
 */
public class CreativeModeTabs {
	/** SPAWN_EGGS */
	public static final ResourceKey<CreativeModeTab> f_256731_ =
			new ResourceKey<>(Registries.f_279569_.location(), new ResourceLocation("minecraft", "spawn_eggs"));
}
