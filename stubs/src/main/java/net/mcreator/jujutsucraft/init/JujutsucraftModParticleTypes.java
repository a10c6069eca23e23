// Stand-in for the jujutsucraft mod's particle types.
package net.mcreator.jujutsucraft.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only three particle types are registered in this stub, far fewer than the jujutsucraft mod
 * itself registers.
 */
public class JujutsucraftModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "jujutsucraft");
	public static final RegistryObject<SimpleParticleType> PARTICLE_THUNDER_BLUE_MINI = REGISTRY.register("particle_thunder_blue_mini", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> PARTICLE_THUNDER_PURPLE = REGISTRY.register("particle_thunder_purple", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME_PURPLE = REGISTRY.register("particle_flame_purple", () -> new SimpleParticleType(false));
}
