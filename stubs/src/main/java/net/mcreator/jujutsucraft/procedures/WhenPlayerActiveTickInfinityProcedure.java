// Stand-in for the jujutsucraft mod's Infinity upkeep: while "infinity" is set the entity keeps the
// Infinity effect, renewed for INFINITY_TICKS on each call.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class WhenPlayerActiveTickInfinityProcedure {
	public static final int INFINITY_TICKS = 5;

	public static void execute(Entity entity) {
		if (entity instanceof LivingEntity living && entity.getPersistentData().m_128471_("infinity"))
			living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.INFINITY_EFFECT.get(), INFINITY_TICKS, 0, false, false));
	}
}
