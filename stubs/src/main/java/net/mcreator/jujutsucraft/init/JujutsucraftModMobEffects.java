// Stand-in for the jujutsucraft mod's effects: plain effects, but for the cursed technique, whose
// ticks end a running technique.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.potion.CursedTechniqueMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jujutsucraft");
	public static final RegistryObject<MobEffect> CURSED_TECHNIQUE = REGISTRY.register("cursed_technique", CursedTechniqueMobEffect::new);
	public static final RegistryObject<MobEffect> COOLDOWN_TIME = effect("cooldown_time");
	public static final RegistryObject<MobEffect> COOLDOWN_TIME_COMBAT = effect("cooldown_time_combat");
	public static final RegistryObject<MobEffect> BRAIN_DAMAGE = effect("brain_damage");
	public static final RegistryObject<MobEffect> DOMAIN_AMPLIFICATION = effect("domain_amplification");
	public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = effect("domain_expansion");
	public static final RegistryObject<MobEffect> INFINITY_EFFECT = effect("infinity_effect");
	public static final RegistryObject<MobEffect> MYTHICAL_BEAST_AMBER_EFFECT = effect("mythical_beast_amber_effect");
	public static final RegistryObject<MobEffect> NEUTRALIZATION = effect("neutralization");
	public static final RegistryObject<MobEffect> PHYSICAL_GIFTED_EFFECT = effect("physical_gifted_effect");
	public static final RegistryObject<MobEffect> REVERSE_CURSED_TECHNIQUE = effect("reverse_cursed_technique");
	public static final RegistryObject<MobEffect> SIX_EYES = effect("six_eyes");
	public static final RegistryObject<MobEffect> SUKUNA_EFFECT = effect("sukuna_effect");
	public static final RegistryObject<MobEffect> ZONE = effect("zone");

	private static RegistryObject<MobEffect> effect(String name) {
		return REGISTRY.register(name, MobEffect::new);
	}
}
