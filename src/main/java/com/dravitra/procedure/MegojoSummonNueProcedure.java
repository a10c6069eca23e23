package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Skill 608, Nue: the counted summon cast of MegojoSummonDivineDogTotalityProcedure, marking
 * TenShadowsTechnique4 used.
 */
public class MegojoSummonNueProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		MegojoSummonDivineDogTotalityProcedure.summon(world, x, y, z, entity, JujutsucraftModEntities.NUE.get(), 4);
	}
}
