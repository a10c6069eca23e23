package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelAccessor;

/**
 * Skill 1811: Sugojo releases one cursed spirit, drawn at random, two blocks to its side. The
 * spirit is owned and tagged the way Megojo's shikigami are.
 */
public class SugojoSpawnCurseRandomProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || !(world instanceof ServerLevel level))
			return;
		EntityType<?>[] curses = {JujutsucraftModEntities.CURSED_SPIRIT_GRADE_1.get(), JujutsucraftModEntities.CURSED_SPIRIT_GRADE_2.get(),
				JujutsucraftModEntities.CURSED_SPIRIT_GRADE_3.get()};
		Entity curse = curses[(int) (Math.random() * curses.length)].m_20615_(level);
		if (curse == null)
			return;
		// The side is the caster's yaw turned a quarter left.
		double side = Math.toRadians(entity.m_146908_());
		curse.m_7678_(x + Math.cos(side) * 2, y, z + Math.sin(side) * 2, entity.m_146908_(), 0);
		MegojoSummonDivineDogTotalityProcedure.tagSummon(entity, curse);
		level.m_7967_(curse);
	}
}
