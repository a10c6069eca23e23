// Stand-in for the jujutsucraft mod's block breaking around a point; the stand-in level holds only
// air, so there is nothing to break.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class BlockDestroyAllDirectionProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
	}
}
