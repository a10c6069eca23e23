// Stand-in for the kimetsunoyaiba mod's sun breathing form 2: it runs the plain form of BreathesHi1Procedure.
package net.mcreator.kimetsunoyaiba.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class BreathesHi2Procedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		BreathesHi1Procedure.execute(world, x, y, z, entity);
	}
}
