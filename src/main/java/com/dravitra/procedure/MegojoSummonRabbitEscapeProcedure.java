package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Skill 612, Rabbit Escape: the counted summon cast of MegojoSummonDivineDogTotalityProcedure, marking
 * TenShadowsTechnique8 used.
 */
public class MegojoSummonRabbitEscapeProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		MegojoSummonDivineDogTotalityProcedure.summon(world, x, y, z, entity, JujutsucraftModEntities.RABBIT_ESCAPE.get(), 8);
	}
}
