// Stand-in for the game's DustParticleOptions (Minecraft 1.20.1): coloured dust.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
	public DustParticleOptions(Vector3f color, float scale) {
	}

	@Override
	public ParticleType<?> m_6012_() {
		return ParticleTypes.DUST;
	}
}
