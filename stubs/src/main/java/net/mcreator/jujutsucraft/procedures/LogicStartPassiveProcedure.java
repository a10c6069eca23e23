// Stand-in for the jujutsucraft mod's combat technique check. Its callers have already ruled out a
// combat cooldown, so any living entity may start one.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class LogicStartPassiveProcedure {
	public static boolean execute(Entity entity) {
		return entity instanceof LivingEntity;
	}
}
