// Stand-in for the game's ParticleType (Minecraft 1.20.1).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
	protected ParticleType(boolean overrideLimiter) {
	}
}
