// Stand-in for the game's ParticleTypes (Minecraft 1.20.1): the vanilla types the mod names, each a
// distinct instance; BuiltInRegistries registers them under their field names.
package net.minecraft.core.particles;

public class ParticleTypes {
	public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);
	public static final SimpleParticleType f_123751_ = new SimpleParticleType(false);
	public static final SimpleParticleType f_123755_ = new SimpleParticleType(false);
	public static final SimpleParticleType f_123756_ = new SimpleParticleType(false);
	public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);
	public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(false);
}
