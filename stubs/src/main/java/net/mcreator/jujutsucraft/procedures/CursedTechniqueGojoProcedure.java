// Stand-in for the jujutsucraft mod's Gojo technique, acting on the caster's "skill": the domain
// (220) gives the caster its domain for DOMAIN_TICKS; every other skill hurts the caster's target.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class CursedTechniqueGojoProcedure {
	public static final int DOMAIN_TICKS = 200;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity.getPersistentData().m_128459_("skill") == 220 && entity instanceof LivingEntity living)
			living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), DOMAIN_TICKS, 0, false, false));
		else
			CalculateAttackProcedure.hitTarget(entity);
	}
}
