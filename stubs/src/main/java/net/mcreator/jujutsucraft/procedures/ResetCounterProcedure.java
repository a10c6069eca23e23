// Stand-in for the jujutsucraft mod's counter reset: a decision starts the decision count cnt_x and
// the technique counters cnt1 to cnt6 at 0.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class ResetCounterProcedure {
	public static void execute(Entity entity) {
		entity.getPersistentData().m_128347_("cnt_x", 0);
		for (int i = 1; i <= 6; i++)
			entity.getPersistentData().m_128347_("cnt" + i, 0);
	}
}
