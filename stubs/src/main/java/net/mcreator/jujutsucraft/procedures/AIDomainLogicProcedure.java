// Stand-in for the jujutsucraft mod's domain check: true while the entity already has its domain,
// so no new domain is needed.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class AIDomainLogicProcedure {
	public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		return entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
	}
}
