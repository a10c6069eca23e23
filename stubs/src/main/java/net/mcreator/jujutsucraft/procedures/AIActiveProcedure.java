// Stand-in for the jujutsucraft mod's active AI step: a mob with a live target turns aggressive and
// counts the ticks it has had one in "cnt_target"; without one the count restarts.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class AIActiveProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof Mob mob))
			return;
		boolean hasTarget = mob.m_5448_() != null && mob.m_5448_().m_6084_();
		if (hasTarget)
			mob.m_6858_(true);
		entity.getPersistentData().m_128347_("cnt_target", hasTarget ? entity.getPersistentData().m_128459_("cnt_target") + 1 : 0);
	}
}
