// Stand-in for the jujutsucraft mod's target check: a mob may always take a target here.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackTargetStartProcedure {
	public static boolean execute(LevelAccessor world, Entity entity) {
		return true;
	}
}
