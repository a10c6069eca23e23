// Stand-in for the kimetsunoyaiba mod's effects: plain effects under the ids DraviTra names.
package net.mcreator.kimetsunoyaiba.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only three effects are registered here; the kimetsunoyaiba mod itself registers many more.
 */
public class KimetsunoyaibaModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "kimetsunoyaiba");
	public static final RegistryObject<MobEffect> POTION_YORICHI = REGISTRY.register("potion_yorichi", MobEffect::new);
	public static final RegistryObject<MobEffect> POTION_DEMON_SLAYER_MARK = REGISTRY.register("potion_demon_slayer_mark", MobEffect::new);
	public static final RegistryObject<MobEffect> POTION_TRANSPARENT_WORLD = REGISTRY.register("potion_transparent_world", MobEffect::new);
}
