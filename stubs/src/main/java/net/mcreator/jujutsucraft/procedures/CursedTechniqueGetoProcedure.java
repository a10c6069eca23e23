// Stand-in for the jujutsucraft mod's Geto technique: the released cursed spirits hurt the
// caster's target.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class CursedTechniqueGetoProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity != null)
			CalculateAttackProcedure.hitTarget(entity);
	}
}
