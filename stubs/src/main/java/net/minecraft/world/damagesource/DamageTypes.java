// Stand-in for the game's DamageTypes (Minecraft 1.20.1): distinct keys for the vanilla damage
// types the mod names, and the mob attack that the stand-ins of the base mods deal.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
	public static final ResourceKey<DamageType> f_268631_ = key("f_268631_");
	public static final ResourceKey<DamageType> f_268724_ = key("f_268724_");
	public static final ResourceKey<DamageType> f_268613_ = key("f_268613_");
	public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");

	private static ResourceKey<DamageType> key(String path) {
		return new ResourceKey<>(new ResourceLocation("minecraft", "damage_type"), new ResourceLocation("minecraft", path));
	}
}
