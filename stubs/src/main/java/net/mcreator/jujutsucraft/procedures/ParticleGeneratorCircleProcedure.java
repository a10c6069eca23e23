// Stand-in for the jujutsucraft mod's particle ring: sends "amount" particles of the named type around
// the start point, spread over the ring's first radius and between the two heights.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class ParticleGeneratorCircleProcedure {
	public static void execute(LevelAccessor world, double amount, double angle, double radiusStart, double radiusEnd, double speed, double xStart,
			double xEnd, double yStart, double yEnd, double yStep, double zStart, double zEnd, String particle) {
		ParticleType<?> type = BuiltInRegistries.PARTICLE_TYPE.m_7745_(new ResourceLocation(particle));
		if (world instanceof ServerLevel level && type instanceof SimpleParticleType simple)
			level.m_8767_(simple, xStart, (yStart + yEnd) / 2, zStart, (int) amount, radiusStart, (yEnd - yStart) / 2, radiusStart, speed);
	}
}
