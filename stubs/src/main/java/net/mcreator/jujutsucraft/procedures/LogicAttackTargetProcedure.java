// Stand-in for the jujutsucraft mod's melee check; a mob may always press its attack here.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class LogicAttackTargetProcedure {
	public static boolean execute(Entity entity) {
		return true;
	}
}
