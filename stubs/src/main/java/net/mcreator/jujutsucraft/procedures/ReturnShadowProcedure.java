// Stand-in for the jujutsucraft mod's return of shikigami to the shadow; the casters that call it
// have none out when it runs, so it has nothing to do here.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ReturnShadowProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
	}
}
