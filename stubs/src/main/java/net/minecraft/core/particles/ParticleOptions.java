// Stand-in for the game's ParticleOptions (Minecraft 1.20.1): what a level is asked to show.
package net.minecraft.core.particles;

public interface ParticleOptions {
	/** getType() */
	ParticleType<?> m_6012_();
}
