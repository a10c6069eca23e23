// Stand-in for the jujutsucraft mod's domain reply check: true when the mob's target has a domain
// and the mob has none.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class LogicConfilmDomainProcedure {
	public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		return entity instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
				&& !mob.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
	}
}
